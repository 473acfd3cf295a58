package handlers;

import android.util.Log;

import app.ads.adapter.ResponseCallback;

import hd.wallpaper.live.parallax.Model.IModel;

/**
 * Reply of a set_favorite request sent from a viewer. The like is already shown and stored
 * locally before the request goes out, so the reply is only logged.
 */
public final class FavoriteResultCallback implements ResponseCallback {

    @Override
    public void onSuccess(IModel model) {
        Log.d("FavoriteResultCallback", "set_favorite done");
    }

    @Override
    public void onError(String message) {
        Log.d("FavoriteResultCallback", "set_favorite failed: " + message);
    }
}
