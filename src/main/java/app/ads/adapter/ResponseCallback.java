package app.ads.adapter;

import hd.wallpaper.live.parallax.Model.IModel;

/**
 * Result of one backend call: the parsed model on success, or the error message (the error listeners
 * replay a cached reply through {@link #onSuccess} when they have one).
 */
public interface ResponseCallback {
    void onSuccess(IModel model);

    void onError(String message);
}
