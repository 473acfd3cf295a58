/*
 * On a failed list request, looks up the body WallpaperListListener stored for the same wallpaper
 * type and category and returns it as if it had just arrived. The key prefix follows the type, so
 * FOURD with category "5" reads "4d_wallpaper_5"; when no copy exists, or it does not parse, the
 * request's own error message goes to onError instead.
 */
package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperType;

public final class WallpaperListErrorListener implements Response.ErrorListener {
   public final WallpaperType wallpaperType;
   public final AppPreferences prefs;
   public final String categoryId;
   public final ResponseCallback callback;

   public WallpaperListErrorListener(WallpaperType wallpaperType, AppPreferences prefs, String categoryId, ResponseCallback callback) {
      this.wallpaperType = wallpaperType;
      this.prefs = prefs;
      this.categoryId = categoryId;
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      error.getMessage();
      String cached;
      if (this.wallpaperType == WallpaperType.FOURD) {
         cached = this.prefs.getString("4d_wallpaper_" + this.categoryId);
      } else if (this.wallpaperType == WallpaperType.STATIC) {
         cached = this.prefs.getString("popular_wallpaper_" + this.categoryId);
      } else if (this.wallpaperType == WallpaperType.LIVE) {
         cached = this.prefs.getString("live_wall_" + this.categoryId);
      } else {
         cached = "";
      }

      if (TextUtils.isEmpty(cached)) {
         try {
            this.callback.onError(error.getMessage());
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // Serve the cached response when the request fails
         try {
            new WallpaperInfoModel();
            // If the cached JSON fails to parse, the exception is logged and the request error
            // is reported.
            WallpaperInfoModel model;
            try {
               model = AppUtils.getGson().fromJson(cached, WallpaperInfoModel.class);
            } catch (Exception parseError) {
               parseError.printStackTrace();
               this.callback.onError(error.getMessage());
               return;
            }
            this.callback.onSuccess(model);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
