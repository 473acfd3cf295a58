/*
 * Hides a holder's loading view when a Glide image request finishes, whether it succeeded or
 * failed. PhotoDetailAdapter attaches one instance to the thumbnail request and to each fallback
 * request, and both callbacks return false, so Glide still sets the image or runs the error
 * request itself.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageItemHolder holder;

    public ImageLoadListener(ImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.loadingView.setVisibility(View.GONE);
        return false;
    }
}
