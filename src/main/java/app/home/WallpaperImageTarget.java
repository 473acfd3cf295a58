/*
 * Glide request listener attached to both thumbnail loads of a two-image row. Both callbacks
 * return false, which in Glide means the listener did not consume the event. Glide therefore still
 * puts the loaded image into the target, or handles a failure as usual.
 */
package app.home;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class WallpaperImageTarget implements RequestListener<Drawable> {
    public final DoubleWallpaperAdapter parent;

    public WallpaperImageTarget(DoubleWallpaperAdapter parent) {
        super();
        this.parent = parent;
    }

    @Override  // ImageLoadCallback
    public final boolean onResourceReady(Drawable result, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable)result;
        return false;
    }

    @Override  // ImageLoadCallback
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
