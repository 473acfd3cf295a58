/*
 * Handles a failed popular-wallpaper request by serving the reply cached for the same category
 * value, and falls back to onError with the network message when there is no cache or the cached
 * text does not parse.
 */
package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;

public final class PopularWallpaperErrorListener implements Response.ErrorListener
{
    public final AppPreferences prefs;
    public final String category;

    public final ResponseCallback listener;
    public PopularWallpaperErrorListener(AppPreferences appPreferences, String str, ResponseCallback apiCallback)
    {
        prefs = appPreferences;
        category = str;
        listener = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        // The key matches the one PopularWallpaperListener writes; for example, a category value
        // of "0" reads popular_wallpaper1_0.
        String str="popular_wallpaper1_"+this.category;
        String cached = this.prefs.getString(str);
        if (TextUtils.isEmpty(cached))
        {
            try
            {
                this.listener.onError(volleyError.getMessage());
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            return;
        }
        try
        {
            new WallpaperInfoModel();
            this.listener.onSuccess(AppUtils.getGson().fromJson(cached, WallpaperInfoModel.class));
        }
        catch(Exception exception2)
        {
            // Unlike the favorite error listener, a cached text that fails to parse ends in
            // onError with the original Volley message, not in an empty model.
            exception2.printStackTrace();
            try
            {
                this.listener.onError(volleyError.getMessage());
            }
            catch(Exception exception3)
            {
                exception3.printStackTrace();
            }
        }
    }
}
