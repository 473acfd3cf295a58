package b2;

import android.util.Log;

import app.ads.adapter.ResponseCallback;
import hd.wallpaper.live.parallax.Model.IModel;
import prefs.AppPreferences;

/**
 * Answer of a backend call made from the push service. Kind 24 is the device-token update: the
 * request's own listener already stored "fcmTokenSend" on success, so this only logs the outcome.
 */
public class FavoriteCallback implements ResponseCallback {
    public final AppPreferences prefs;
    public final int kind;

    public FavoriteCallback(AppPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onSuccess(IModel model) {
        Log.d("FCMMessagingService", "device token sent");
    }

    @Override
    public void onError(String message) {
        Log.d("FCMMessagingService", "device token not sent: " + message);
    }
}
