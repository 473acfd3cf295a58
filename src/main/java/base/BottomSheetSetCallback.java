/*
 * Acts as a Glide target for the gallery crop's chosen picture. When the bitmap arrives, it is set
 * as wallpaper according to flag; when it fails to load, the outcome is a failure. Both paths end
 * in done(), which closes the dialog and shows the one outcome toast unless the activity is
 * finishing.
 */
package base;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import hd.wallpaper.live.parallax.Activity.GalleryCropActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Sets the cropped picture, loaded at screen size, as wallpaper: flag 0 home, 1 lock, 2 both (lock
 * needs API 24). Then the progress dialog closes and a toast tells the outcome.
 */
public final class BottomSheetSetCallback extends CustomTarget<Bitmap> {
    public final GalleryCropActivity activity;
    public final WallpaperManager wallpaperManager;
    public final int flag;
    public final Dialog progressDialog;

    public BottomSheetSetCallback(GalleryCropActivity activity, WallpaperManager wallpaperManager, int flag, Dialog progressDialog) {
        this.activity = activity;
        this.wallpaperManager = wallpaperManager;
        this.flag = flag;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Stays true unless setBitmap throws, so the success toast appears only when the call
        // returned normally.
        boolean applied = true;
        try {
            // On API 24 and above, flag 1 is lock only and 2 is both; any other value, 0 or 3
            // alike, sets home. Below 24 the flag is ignored and the plain call sets the system
            // wallpaper.
            if (Build.VERSION.SDK_INT >= 24 && flag == 1) {
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
            } else if (Build.VERSION.SDK_INT >= 24 && flag == 2) {
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            } else if (Build.VERSION.SDK_INT >= 24) {
                wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                wallpaperManager.setBitmap(resource);
            }
        } catch (Exception e) {
            e.printStackTrace();
            applied = false;
        }
        done(applied);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        done(false);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void done(boolean applied) {
        // A finishing activity gets neither dismiss nor toast.
        if (activity.isFinishing()) {
            return;
        }
        // Dismissing is wrapped so that an exception from it still lets the toast show.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, applied ? R.string.applied_successfully : R.string.wall_not_applied, Toast.LENGTH_SHORT).show();
    }
}
