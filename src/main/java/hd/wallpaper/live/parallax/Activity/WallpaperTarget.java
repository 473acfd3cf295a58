/*
 * Glide target that receives the screen-sized bitmap from setWallpaperFromUrl and starts a
 * SetWallpaperThread with it and this target, which carries the activity, wallpaper manager, file
 * path and progress dialog.
 */
package hd.wallpaper.live.parallax.Activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.listeners2.SetWallpaperThread;

public final class WallpaperTarget extends CustomTarget<Bitmap> {
    public final ThumbImageDetailActivity activity;
    public final WallpaperManager manager;
    /**
     * Holds the local file path passed by setWallpaperFromUrl.
     */
    public final String url;
    public final ProgressDialog dialog;

    public WallpaperTarget(ThumbImageDetailActivity activity, WallpaperManager manager, String url, ProgressDialog dialog) {
        super();
        this.activity = activity;
        this.manager = manager;
        this.url = url;
        this.dialog = dialog;
    }
    /**
     * No view or placeholder to reset, so clearing the request does nothing here.
     */
    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap result, @Nullable Transition<? super Bitmap> transition) {
        // Each ready bitmap starts its own thread, keeping the wallpaper work off the thread that
        // calls this method.
        Bitmap resource = (Bitmap)result;
        // the loaded bitmap is handed to a separate thread
        new SetWallpaperThread(this, resource).start();
    }
}
