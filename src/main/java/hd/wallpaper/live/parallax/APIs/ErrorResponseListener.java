/*
 * Reports a failed request, such as SendUserDataRequest, by passing the Volley error message to a
 * FavoriteCallback, which is held as a ResponseCallback.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;

import callbacks.FavoriteCallback;

public final class ErrorResponseListener implements Response.ErrorListener
{
    public final ResponseCallback listener;

    /**
     * Only a FavoriteCallback is accepted; the field assignment compiles because FavoriteCallback
     * is usable as a ResponseCallback.
     */
    public ErrorResponseListener(FavoriteCallback favoriteCallback)
    {
        this.listener = favoriteCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        try
        {
            this.listener.onError(volleyError.getMessage());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
