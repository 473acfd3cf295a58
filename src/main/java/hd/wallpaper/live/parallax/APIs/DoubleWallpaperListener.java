package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.DoubleWallpaperListClass;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * Caches the raw body under "double_wallpaper" once it parses, overwriting the previous copy. The
 * matching error listener reads that key. A body that does not parse is reported through onError.
 */
public final class DoubleWallpaperListener implements Response.Listener {
   public final AppPreferences prefs;
   public final ResponseCallback callback;

   public DoubleWallpaperListener(AppPreferences prefs, ResponseCallback callback) {
      this.prefs = prefs;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      try {
         new DoubleWallpaperListClass();
         DoubleWallpaperListClass list = AppUtils.getGson().fromJson(json, DoubleWallpaperListClass.class);
         this.prefs.setString("double_wallpaper", json);
         this.callback.onSuccess(list);
      } catch (Exception e) {
         e.printStackTrace();
         this.callback.onError(e.getMessage());
      }
   }
}
