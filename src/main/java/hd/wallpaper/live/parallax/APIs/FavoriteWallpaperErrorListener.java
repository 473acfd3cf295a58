/*
 * Handles a failed favorite-wallpaper request by serving the last reply stored under
 * favorite_wallpaper, and reports the error only when nothing is stored. The stored text is parsed
 * into WallpaperInfoModel, the same type the success listener delivers, so callers treat both
 * paths alike.
 */
package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;

public final class FavoriteWallpaperErrorListener implements Response.ErrorListener
{
    public final AppPreferences prefs;
    public final ResponseCallback listener;

    public FavoriteWallpaperErrorListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {
        this.prefs = appPreferences;
        this.listener = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        String cached = this.prefs.getString("favorite_wallpaper");
        // TextUtils.isEmpty treats both a null and an empty stored value as "nothing cached".
        if (TextUtils.isEmpty(cached))
        {
            try
            {
                this.listener.onError(volleyError.getMessage());
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                return;
            }
        }
        try
        {
            WallpaperInfoModel obj = new WallpaperInfoModel();
            try
            {
                // If the stored text fails to parse, the empty WallpaperInfoModel created above is
                // still delivered through onSuccess rather than as an error.
                obj = AppUtils.getGson().fromJson(cached, WallpaperInfoModel.class);
            }
            catch (Exception exception2)
            {
                exception2.printStackTrace();
            }
            this.listener.onSuccess(obj);
        }
        catch (Exception exception3)
        {
            exception3.printStackTrace();
        }
    }
}
