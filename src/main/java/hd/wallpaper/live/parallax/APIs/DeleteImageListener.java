/*
 * Parses a Volley success body as JSON into an IModelBase with the shared Gson instance and passes
 * it to the callback's onSuccess. Exceptions from parsing or from the callback are printed and
 * swallowed, so a bad body leaves the callback uncalled.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.IModelBase;
import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;

public final class DeleteImageListener implements Response.Listener {
    public final ResponseCallback responseCallback;

    public DeleteImageListener(ResponseCallback responseCallback) {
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
