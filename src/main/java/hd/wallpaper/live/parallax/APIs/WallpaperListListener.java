/*
 * Handles a successful list reply: the body is parsed into a WallpaperInfoModel first, stored
 * under a key chosen by wallpaper type, and only then sent to onSuccess.
 * WallpaperListErrorListener reads the same keys, so the prefixes in both classes must stay
 * identical.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperType;

/**
 * Caches the body per wallpaper type and category once it parses. Other types are parsed but never
 * cached. A body that does not parse is reported through onError.
 */
public final class WallpaperListListener implements Response.Listener {
   public final WallpaperType wallpaperType;
   public final AppPreferences prefs;
   public final String categoryId;
   public final ResponseCallback callback;

   public WallpaperListListener(WallpaperType wallpaperType, AppPreferences prefs, String categoryId, ResponseCallback callback) {
      this.wallpaperType = wallpaperType;
      this.prefs = prefs;
      this.categoryId = categoryId;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      try {
         new WallpaperInfoModel();
         WallpaperInfoModel model = AppUtils.getGson().fromJson(json, WallpaperInfoModel.class);
         // Storing happens only after parsing succeeds, so a body Gson rejects does not replace
         // the cached copy; STATIC with category "2" writes "popular_wallpaper_2".
         if (this.wallpaperType == WallpaperType.FOURD) {
            this.prefs.setString("4d_wallpaper_" + this.categoryId, json);
         } else if (this.wallpaperType == WallpaperType.STATIC) {
            this.prefs.setString("popular_wallpaper_" + this.categoryId, json);
         } else if (this.wallpaperType == WallpaperType.LIVE) {
            this.prefs.setString("live_wall_" + this.categoryId, json);
         }
         this.callback.onSuccess(model);
      } catch (Exception e) {
         // onError also receives exceptions thrown by onSuccess, because that call sits in the
         // same try.
         e.printStackTrace();
         this.callback.onError(e.getMessage());
      }
   }
}
