package app.listeners2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.tasks.BackgroundTask;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperTarget;
import hd.wallpaper.live.parallax.R;

/**
 * Sets a wallpaper off the UI thread. From the editor the edited image (screen size as loaded, or
 * the user's crop, which the system fits to the screen) is set as it is on the screen that
 * pathStatus names ("home", "lock" or "both"); from a WallpaperTarget the bitmap already has
 * screen size and goes to the screen the detail screen chose. Then
 * BackgroundTask 28 closes the progress dialog and confirms on the UI thread.
 */
public final class SetWallpaperThread extends Thread {
    public final Activity activity;
    public final WallpaperManager wallpaperManager;
    public final int width;
    public final int height;
    public final String pathStatus;
    public final ProgressDialog progressDialog;
    public final Bitmap bitmap;

    public SetWallpaperThread(EditWallpaperActivity editWallpaperActivity, WallpaperManager wallpaperManager, int width, int height, String pathStatus, ProgressDialog progressDialog) {
        this.activity = editWallpaperActivity;
        this.wallpaperManager = wallpaperManager;
        this.width = width;
        this.height = height;
        this.pathStatus = pathStatus;
        this.progressDialog = progressDialog;
        this.bitmap = editWallpaperActivity.baseBitmap;
    }

    public SetWallpaperThread(WallpaperTarget wallpaperTarget, Bitmap bitmap) {
        this.activity = wallpaperTarget.activity;
        this.wallpaperManager = wallpaperTarget.manager;
        this.width = 0;
        this.height = 0;
        // The detail screen's "set as" sheet leaves its choice in downloadType: 0 home, 1 lock,
        // 2 both. Any other value sets the system wallpaper the plain way.
        int type = wallpaperTarget.activity.downloadType;
        this.pathStatus = type == 0 ? "home" : type == 1 ? "lock" : type == 2 ? "both" : null;
        this.progressDialog = wallpaperTarget.dialog;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            Bitmap wallpaper = bitmap;
            if ("home".equals(pathStatus)) {
                wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
            } else if ("lock".equals(pathStatus)) {
                wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK);
            } else if ("both".equals(pathStatus)) {
                wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            } else {
                wallpaperManager.setBitmap(wallpaper);
            }
            activity.runOnUiThread(new BackgroundTask(new LaunchWhenStartedBlock(activity, progressDialog), 28));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity, R.string.no_support, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
