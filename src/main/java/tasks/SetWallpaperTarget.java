/*
 * Receives the bitmap that Glide decoded at the size given to the constructor, and applies it. The
 * chosen screen is read from the activity when the bitmap arrives. The blocking WallpaperManager
 * call runs on a new thread, and the outcome goes back to the UI thread to close the progress
 * dialog and show a toast.
 */
package tasks;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import hd.wallpaper.live.parallax.Activity.SetAsActivity;
import hd.wallpaper.live.parallax.R;

/**
 * SetAsActivity's Glide target: the screen-sized bitmap goes to the screens the user picked
 * (target 0 home, 1 lock, 2 both) on a background thread; target 3 opens the system "Set as"
 * chooser for the file instead.
 */
public final class SetWallpaperTarget extends CustomTarget<Bitmap> {
    public final SetAsActivity activity;
    public final WallpaperManager manager;
    public final String path;

    public SetWallpaperTarget(SetAsActivity activity, WallpaperManager manager, int width, int height, String path) {
        // Glide decodes the image to this width and height.
        super(width, height);
        this.activity = activity;
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Read when the bitmap arrives, so a choice made while it was loading takes effect.
        final int target = activity.target;
        if (target == 3) {
            // The bitmap is not used on this path.
            SetAsActivity.openSetAsChooser(activity);
            return;
        }
        new Thread(() -> {
            boolean done;
            try {
                if (target == 1) {
                    // allowBackup is true, and the null crop hint applies the whole bitmap.
                    manager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
                } else if (target == 2) {
                    manager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                } else {
                    // Target 0, and any value other than 1, 2 or 3, sets the home screen only.
                    manager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
                }
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
                done = false;
            }
            final boolean success = done;
            activity.runOnUiThread(() -> {
                // The activity may have closed while the wallpaper was being set; then no dialog
                // is touched and no toast is shown.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // A failure from setBitmap shows the download_unable text instead of the success
                // text.
                Toast.makeText(activity, success ? R.string.wall_set_success : R.string.download_unable, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /**
     * Nothing to release: the bitmap is not kept in a field.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
