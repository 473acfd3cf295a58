package common;

import android.util.Log;

import app.ads.adapter.ResponseCallback;

import hd.wallpaper.live.parallax.Model.IModel;

/**
 * Reply of ThumbImageDetailActivity's set_favorite; the like is stored before the request, so the
 * reply is only logged.
 */
public final class FavoriteUpdateCallback implements ResponseCallback {

    @Override
    public void onSuccess(IModel model) {
        Log.d("FavoriteUpdateCallback", "set_favorite done");
    }

    @Override
    public void onError(String message) {
        Log.d("FavoriteUpdateCallback", "set_favorite failed: " + message);
    }
}
