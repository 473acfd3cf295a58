/*
 * Forwards a Volley failure to the stored ResponseCallback as onError with the error's message,
 * which can be null when the VolleyError carries none. An exception thrown by the callback is
 * printed and not rethrown.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

public final class ErrorCallbackListener implements Response.ErrorListener {
    public final ResponseCallback responseCallback;

    public ErrorCallbackListener(ResponseCallback responseCallback) {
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
