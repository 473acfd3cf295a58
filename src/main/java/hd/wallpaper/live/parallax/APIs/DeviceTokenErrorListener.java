/*
 * Passes a failed device-token update to the caller's onError with the Volley error message,
 * printing any exception the callback throws instead of letting it escape.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

public final class DeviceTokenErrorListener implements Response.ErrorListener
{
    public final ResponseCallback listener;

    public DeviceTokenErrorListener(ResponseCallback apiCallback)
    {
        this.listener=apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        try
        {
            // getMessage comes from Throwable and can be null when the error carries no message.
            this.listener.onError(volleyError.getMessage());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
