/*
 * Receives the bitmap Glide loads for a screen and applies it through WallpaperManager. A load or
 * apply, whether it succeeds or fails, ends in the same finish step. That step closes the auto
 * changer's progress dialog, reveals its disable button and shows a toast chosen by the applied
 * flag.
 */
package common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import dc.PrefsHelper;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Sets the loaded picture as wallpaper on the stored screen type (0 home, 1 lock, 2 both; lock
 * needs API 24), then ends the auto changer's progress and shows its disable button.
 */
public final class GlideTargetCallback extends CustomTarget<Bitmap> {
    public final Activity activity;
    public final WallpaperManager wallpaperManager;
    public final String path;
    /**
     * Set only once setBitmap returns without throwing, so a failed load or a throwing call leads
     * to the not-applied toast.
     */
    private boolean applied;

    public GlideTargetCallback(Activity activity, WallpaperManager wallpaperManager, String path) {
        this.activity = activity;
        this.wallpaperManager = wallpaperManager;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        try {
            int screenType = PrefsHelper.getInstance(activity).getScreenType();
            // Below API 24, and for any stored type other than 0, 1 or 2, the plain setBitmap call
            // is used.
            if (Build.VERSION.SDK_INT >= 24 && screenType == 1) {
                // The null crop hint uses the whole bitmap, and true allows the wallpaper to be
                // backed up.
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
            } else if (Build.VERSION.SDK_INT >= 24 && screenType == 2) {
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            } else if (Build.VERSION.SDK_INT >= 24 && screenType == 0) {
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                wallpaperManager.setBitmap(resource);
            }
            applied = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a caught exception too, so a failed apply still ends the progress.
        finish();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        finish();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void finish() {
        if (activity.isFinishing()) {
            return;
        }
        // Other activities get only the toast.
        if (activity instanceof AutoWallChangerActivity) {
            AutoWallChangerActivity screen = (AutoWallChangerActivity) activity;
            try {
                if (screen.progressDialog != null) {
                    screen.progressDialog.dismiss();
                }
                screen.disableButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(activity, applied ? R.string.applied_successfully : R.string.wall_not_applied, Toast.LENGTH_SHORT).show();
    }
}
