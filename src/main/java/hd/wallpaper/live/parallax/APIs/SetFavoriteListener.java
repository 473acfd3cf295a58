/*
 * Parses a set-favorite reply as IModelBase and passes it to onSuccess; exceptions from parsing or
 * from the callback are printed and not forwarded.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Model.IModelBase;

public final class SetFavoriteListener implements Response.Listener
{
    public final ResponseCallback listener;

    public SetFavoriteListener(ResponseCallback apiCallback)
    {
        this.listener=apiCallback;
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
            exception.printStackTrace();
        }
    }
}
