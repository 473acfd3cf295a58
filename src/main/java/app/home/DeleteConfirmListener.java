/*
 * Positive-button handler of the delete confirmation dialog. It deletes the file at path, passes
 * the path to AppUtils.scanMediaFile after a successful delete, closes the dialog, and then drops
 * the entry at position from the grid adapter's wallpapers list with matching change
 * notifications.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import app.ui.util.AppUtils;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {


    public final WallpaperGridAdapter adapter;
    public final Context context;
    public final String path;
    /**
     * Grid index captured when the dialog was built; it must still point at the same entry when
     * the user confirms.
     */
    public final int position;

    public DeleteConfirmListener(WallpaperGridAdapter adapter, Activity context, String path, int position) {
        this.adapter = adapter;
        this.context = context;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        int position = this.position;

        WallpaperGridAdapter adapter = this.adapter;
        try {
            File fileDelete = new File(this.path);
            boolean removed = true;
            if (fileDelete.exists()) {
                boolean deleted = fileDelete.delete();
                removed = deleted;
                if (deleted) {
                    Context context = this.context;
                    String drawablePath = this.path;
                    AppUtils.scanMediaFile(context, drawablePath);
                }
            }

            dialog.dismiss();
            // The row is removed only when the file was deleted or was already missing. An out-of-range
            // position throws and is caught after the dialog has already closed.
            if (!removed) {
                return;
            }
            adapter.wallpapers.remove(position);
            adapter.notifyItemRemoved(position);
            // This marks the rows from position onward as changed, since each of them moved up one
            // place after the removal.
            adapter.notifyItemRangeChanged(position, adapter.wallpapers.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
