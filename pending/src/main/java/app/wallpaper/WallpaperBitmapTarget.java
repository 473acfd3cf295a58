package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.target.BitmapTarget;
import app.request.LoadRequest;

/**
 * Glide-style target that saves a loaded bitmap as the wallpaper. The position passed in is kept
 * for the save thread.
 */
public final class WallpaperBitmapTarget extends BitmapTarget {
    public final int position;
    public final WallpaperManager wallpaperManager;

    public WallpaperBitmapTarget(WallpaperManager wallpaperManager, int i) {
        super(0);
        this.wallpaperManager = wallpaperManager;
        this.position = i;
    }

    @Override // app.target.BitmapTarget
    public final void onBitmapLoaded(Object object, LoadRequest loadRequest) {
        Bitmap bitmap = (Bitmap) object;
        // Saving runs on its own thread so the load callback is not blocked. A failed load is
        // ignored without any action.
        new WallpaperSaveThread(0, this, bitmap).start();
    }

    @Override // app.target.BitmapTarget
    public final void onBitmapFailed(Drawable drawable) {
    }
}
