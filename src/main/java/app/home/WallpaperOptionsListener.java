/*
 * Carries out the option the user picks for one wallpaper file, whose path comes from
 * getImgPathThumbnail: viewing it, offering it to apps that accept attached images, sharing it, or
 * confirming its deletion. Other apps receive the file through a FileProvider content URI with the
 * authority package name plus ".provider" and a read grant, except when viewing on releases before
 * API 24. Option 3 builds a confirmation dialog whose yes button hands the path and grid index to
 * DeleteConfirmListener. Each option reaches the adapter through the WallpaperGridClickListener
 * this listener was built with.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.io.File;

import prefs.AppPreferences;
import app.ui.listeners.DialogDismissListener;
import app.ui.util.AppUtils;

/**
 * Handles the four-entry options dialog from WallpaperGridClickListener: 0 view, 1 set as, 2 share, 3
 * delete. The indexes must match that item order.
 */
public final class WallpaperOptionsListener implements DialogInterface.OnClickListener {

    public final WallpaperGridClickListener listener;
    public final Wallpaper wallpaper;
    public final int position;

    public WallpaperOptionsListener(WallpaperGridClickListener listener, Wallpaper wallpaper, int position) {
        this.listener = listener;
        this.wallpaper = wallpaper;
        this.position = position;
    }

    /**
     * A null intent is skipped. A non-null intent goes straight to Activity.startActivity, which
     * throws ActivityNotFoundException when no app handles it, so the callers here wrap the call
     * in try.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        Wallpaper wallpaper = this.wallpaper;
        WallpaperGridClickListener listener = this.listener;
        switch (pos) {
            case 0:
                try {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    if (Build.VERSION.SDK_INT >= 24) {

                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the
                        // content URI.
                        viewIntent.setFlags(1);
                        // The authority must match a FileProvider declared for the app.
                        // getUriForFile throws IllegalArgumentException for a file outside that
                        // provider's configured paths, and the catch prints that exception.
                        Uri contentUri = FileProvider.getUriForFile(
                                listener.adapter.context,
                                listener.adapter.context.getApplicationContext().getPackageName() + ".provider",
                                new File(wallpaper.getImgPathThumbnail()));
                        viewIntent.setDataAndType(contentUri, "image/*");
                    } else {
                        viewIntent.setDataAndType(Uri.parse("file://" + wallpaper.getImgPathThumbnail()), "image/*");
                    }

                    WallpaperOptionsListener.startActivitySafely(listener.adapter.context, viewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                    attachIntent.addCategory("android.intent.category.DEFAULT");
                    File imageFile = new File(wallpaper.getImgPathThumbnail());
                    // This uses context.getPackageName() while the view option uses the
                    // application context's package name; both give the same package.
                    Uri imageUri = FileProvider.getUriForFile(listener.adapter.context, listener.adapter.context.getPackageName() + ".provider", imageFile);
                    attachIntent.setDataAndType(imageUri, "image/*");
                    attachIntent.addFlags(1);
                    attachIntent.putExtra("mimeType", "image/*");
                    // The chooser titled "Set as:" lets the user pick among the apps that handle
                    // ATTACH_DATA, and the read grant from flag 1 goes with the inner intent.
                    WallpaperOptionsListener.startActivitySafely(
                            listener.adapter.context,
                            Intent.createChooser(attachIntent, "Set as:"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                AppUtils.shareImage(listener.adapter.context, wallpaper.getImgPathThumbnail());
                break;
            case 3:
                WallpaperGridAdapter adapter = listener.adapter;
                Activity activity = adapter.context;
                final String deletePath = wallpaper.getImgPathThumbnail();
                try {
                    // No dialog is shown over a finishing activity, because showing one at that
                    // point can fail.
                    if (activity.isFinishing()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppPreferences preferences = AppPreferences.getInstance(adapter.context);
                AlertDialog.Builder deleteDialog;
                // Same theme rule as the options dialog: only theme mode 1 gets the custom style.
                if (preferences.getThemeMode() != 0 && preferences.getThemeMode() == 1) {
                    deleteDialog = new AlertDialog.Builder(
                            adapter.context,
                            R.style.CustomAlertDialog);
                } else {
                    deleteDialog = new AlertDialog.Builder(
                            adapter.context,
                            android.R.style.Theme_Material_Light_Dialog_Alert);
                }

                deleteDialog.setTitle(adapter.context.getString(R.string.delete_wall));
                deleteDialog.setMessage(adapter.context.getString(R.string.sure_to_delete));
                // Gets the grid index recorded at tap time, which is the entry
                // DeleteConfirmListener removes from wallpapers.
                DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(adapter, activity, deletePath, position);
                deleteDialog.setPositiveButton(
                        adapter.context.getString(R.string.yes),
                        deleteConfirmListener);
                deleteDialog.setNegativeButton(adapter.context.getString(R.string.no),
                        (new DialogDismissListener(6)));
                deleteDialog.setCancelable(true);
                AlertDialog confirmDialog = deleteDialog.create();
                confirmDialog.show();
        }

    }
}
