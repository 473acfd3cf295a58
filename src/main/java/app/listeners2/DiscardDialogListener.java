package app.listeners2;

import android.content.DialogInterface;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;

/**
 * Buttons of the editor's discard dialog: action 0 (yes) leaves the editor, any other action (no)
 * only closes the dialog.
 */
public final class DiscardDialogListener implements DialogInterface.OnClickListener {
    public final EditWallpaperActivity activity;
    public final int action;

    public DiscardDialogListener(EditWallpaperActivity editWallpaperActivity, int i) {
        this.action = i;
        this.activity = editWallpaperActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.action == 0) {
            this.activity.finish();
        }
    }
}
