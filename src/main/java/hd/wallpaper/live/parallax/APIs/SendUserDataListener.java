/*
 * Volley listener that parses a response body as IModelBase with the app's Gson and hands the
 * result to the FavoriteCallback given at construction.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Model.IModelBase;

import callbacks.FavoriteCallback;

public final class SendUserDataListener implements Response.Listener
{
    public final ResponseCallback listener;

    public SendUserDataListener(FavoriteCallback favoriteCallback)
    {
        // Held as a ResponseCallback; only onSuccess is ever called.
        this.listener = favoriteCallback;
    }

    @Override
    public final void onResponse(Object str)
    {
        String str2=(String) str;
        try
        {
            this.listener.onSuccess(AppUtils.getGson().fromJson(str2, IModelBase.class));
        }
        catch(Exception exception)
        {
            // A parse error or one thrown by onSuccess is printed, and the callback then hears
            // nothing.
            exception.printStackTrace();
        }
    }
}
