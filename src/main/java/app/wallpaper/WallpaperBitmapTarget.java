/*
 * Glide target that takes a loaded bitmap and hands it, with this target and its position, to a
 * new WallpaperSaveThread, so the save work runs off Glide's callback thread.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperBitmapTarget extends CustomTarget {
    public final int position;
    public final WallpaperManager wallpaperManager;

    public WallpaperBitmapTarget(WallpaperManager wallpaperManager, int i) {
        super();
        this.wallpaperManager = wallpaperManager;
        this.position = i;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget
    public final void onResourceReady(Object object, Transition loadRequest) {
        Bitmap bitmap = (Bitmap) object;
        new WallpaperSaveThread(0, this, bitmap).start();
    }

    /**
     * Nothing from the load is held here, so clearing it needs no cleanup.
     */
    @Override // com.bumptech.glide.request.target.CustomTarget
    public final void onLoadCleared(Drawable drawable) {
    }
}
