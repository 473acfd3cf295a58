/*
 * Glide target that receives the wallpaper bitmap and hands it, together with this target, to a
 * WallpaperSaveThread started with code 3, so the bitmap is handled on a separate thread. The
 * activity, wallpaper manager, image path and progress dialog are kept in fields and go with the
 * target to that thread.
 */
package app.listeners2;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.wallpaper.WallpaperSaveThread;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperApplyTarget extends CustomTarget {
    public WallpaperApplyTarget( WallpaperViewpagerActivity wallpaperViewpagerActivity,  WallpaperManager wallpaperManager,  String str,  ProgressDialog progressDialog) {
        super();
        this.activity = wallpaperViewpagerActivity;
        this.wallpaperManager = wallpaperManager;
        this.imagePath = str;
        this.progressDialog = progressDialog;
    }

   public final WallpaperViewpagerActivity activity;
   public final WallpaperManager wallpaperManager;
   public final String imagePath;
   public final ProgressDialog progressDialog;

    @Override
    public final void onResourceReady(Object obj, Transition loadRequest) {
        Bitmap bitmap = (Bitmap) obj;
        new WallpaperSaveThread(3, this, bitmap).start();
    }

    /**
     * There is nothing to release: the bitmap is passed straight to the thread, and this target
     * keeps no reference to it.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
