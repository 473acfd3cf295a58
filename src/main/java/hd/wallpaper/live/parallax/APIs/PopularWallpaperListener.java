/*
 * Parses a popular-wallpaper reply as WallpaperInfoModel, caches the raw text under a key built
 * from the category value, and reports the model to the callback.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;

public final class PopularWallpaperListener implements Response.Listener
{
    public final AppPreferences prefs;
    public final String category;

    public final ResponseCallback listener;

    public PopularWallpaperListener(AppPreferences appPreferences, String str, ResponseCallback apiCallback)
    {
        this.prefs = appPreferences;
        this.category = str;
        this.listener = apiCallback;
    }

    @Override
    public final void onResponse(Object obj)
    {
        String str=(String) obj;
        String str2="popular_wallpaper1_"+this.category;
        try
        {
            new WallpaperInfoModel();
            WallpaperInfoModel model=AppUtils.getGson().fromJson(str, WallpaperInfoModel.class);
            // The cache is written only after parsing succeeds and before onSuccess. If onSuccess
            // throws, the catch below also reports onError.
            this.prefs.putString(str2, str);
            this.listener.onSuccess(model);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            this.listener.onError(exception.getMessage());
        }
    }
}
