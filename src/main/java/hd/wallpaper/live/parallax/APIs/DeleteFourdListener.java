/*
 * Turns the string body of a Volley success response into an IModelBase with the shared Gson
 * instance and passes it to the stored callback's onSuccess. Exceptions from parsing or from the
 * callback are printed and swallowed, so on a bad body the callback hears nothing at all.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.IModelBase;
import app.ads.adapter.ResponseCallback;
import app.listeners2.ParallaxUpdateListener;
import app.ui.util.AppUtils;

/**
 * Parses like DeleteImageListener, but is built from a ParallaxUpdateListener, which serves as
 * the ResponseCallback.
 */
public final class DeleteFourdListener implements Response.Listener {
    public final ResponseCallback responseCallback;

    public DeleteFourdListener(ParallaxUpdateListener responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public final void onResponse(Object response) {
        String json = (String) response;
        try {
            IModelBase mainObject = AppUtils.getGson().fromJson(json, IModelBase.class);
            responseCallback.onSuccess(mainObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
