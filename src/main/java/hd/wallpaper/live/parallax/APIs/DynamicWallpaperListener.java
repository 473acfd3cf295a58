package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.DynamicWallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * Stores the raw JSON under the single key "wallpaper_dynamic" once it parses, replacing the
 * earlier copy. DynamicWallpaperErrorListener replays it. A body that does not parse is reported
 * through onError.
 */
public final class DynamicWallpaperListener implements Response.Listener {
   public final AppPreferences prefs;
   public final ResponseCallback callback;

   public DynamicWallpaperListener(AppPreferences prefs, ResponseCallback callback) {
      this.prefs = prefs;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      try {
         new DynamicWallpaperInfoModel();
         DynamicWallpaperInfoModel model = AppUtils.getGson()
                 .fromJson(json, DynamicWallpaperInfoModel.class);
         this.prefs.setString("wallpaper_dynamic", json);
         this.callback.onSuccess(model);
      } catch (Exception e) {
         e.printStackTrace();
         this.callback.onError(e.getMessage());
      }
   }
}
