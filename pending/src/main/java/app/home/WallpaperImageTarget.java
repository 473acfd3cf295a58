package app.home;

import android.graphics.drawable.Drawable;

import errors.LoadError;
import loading.ImageLoadCallback;

/**
 * Callback for the second thumbnail load; it takes no action on success or failure.
 */
public final class WallpaperImageTarget implements ImageLoadCallback {
    public final DoubleWallpaperAdapter parent;

    public WallpaperImageTarget(DoubleWallpaperAdapter parent) {
        super();
        this.parent = parent;
    }

    @Override  // ImageLoadCallback
    public final void onResourceReady(Object result) {
        Drawable resource = (Drawable)result;
    }

    @Override  // ImageLoadCallback
    public final void onLoadFailed(LoadError error) {
    }
}
