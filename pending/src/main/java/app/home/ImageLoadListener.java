package app.home;

import android.view.View;

import androidx.annotation.Nullable;

import imagerequest.ImageLoadCallback;
import loader.LoadError;

/**
 * Hides the loading view on success and on failure alike, so it does not stay up after a failed
 * load.
 */
public final class ImageLoadListener implements ImageLoadCallback {
    public final ImageItemHolder holder;

    public ImageLoadListener(ImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoaded(@Nullable Object resource) {
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onFailed(@Nullable LoadError error) {
        this.holder.loadingView.setVisibility(View.GONE);
    }
}
