/*
 * Passes a failed set-favorite request to the caller's onError with the Volley message, printing
 * any exception the callback throws.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

public final class SetFavoriteErrorListener implements Response.ErrorListener
{
    public final ResponseCallback listener;

    public SetFavoriteErrorListener(ResponseCallback apiCallback)
    {
        listener = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        try{
            this.listener.onError(volleyError.getMessage());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
