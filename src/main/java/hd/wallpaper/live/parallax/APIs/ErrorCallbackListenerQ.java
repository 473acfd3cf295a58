/*
 * Does the same as ErrorCallbackListener, passing a Volley failure's message to onError, but takes
 * a ParallaxUpdateListener in its constructor and stores it as a ResponseCallback. Exceptions from
 * the callback are printed and swallowed.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;
import app.listeners2.ParallaxUpdateListener;

public final class ErrorCallbackListenerQ implements Response.ErrorListener {
    public final ResponseCallback responseCallback;

    public ErrorCallbackListenerQ(ParallaxUpdateListener responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        try {
            responseCallback.onError(volleyError.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
