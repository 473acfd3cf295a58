/*
 * Stores each raw favorite-wallpaper reply under favorite_wallpaper, where
 * FavoriteWallpaperErrorListener reads it on later failures, and then passes the parsed
 * WallpaperInfoModel to the callback.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;

public final class FavoriteWallpaperListener implements Response.Listener
{
    public final AppPreferences prefs;
    public final ResponseCallback listener;

    public FavoriteWallpaperListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {
        this.prefs = appPreferences;
        this.listener = apiCallback;
    }

    @Override
    public final void onResponse(Object obj)
    {
        String str=(String) obj;
        try
        {
            // The raw text is stored before parsing, so it is kept even if the parse below fails.
            this.prefs.putString("favorite_wallpaper", str);
            WallpaperInfoModel obj1=new WallpaperInfoModel();
            try
            {
                // A parse failure leaves obj1 as an empty model, which is still passed to
                // onSuccess.
                obj1=AppUtils.getGson().fromJson(str, WallpaperInfoModel.class);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            this.listener.onSuccess(obj1);
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
        }
    }
}
