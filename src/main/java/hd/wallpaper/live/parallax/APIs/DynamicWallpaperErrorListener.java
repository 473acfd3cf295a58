package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hd.wallpaper.live.parallax.Model.DynamicWallpaperInfoModel;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * When the request fails, falls back to the last stored dynamic response. The error is reported
 * when nothing was stored or the stored response does not parse.
 */
public final class DynamicWallpaperErrorListener implements Response.ErrorListener {
   public final AppPreferences prefs;
   public final ResponseCallback callback;

   public DynamicWallpaperErrorListener(AppPreferences prefs, ResponseCallback callback) {
      this.prefs = prefs;
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      String cached = this.prefs.getString("wallpaper_dynamic");
      if (TextUtils.isEmpty(cached)) {
         try {
            this.callback.onError(error.getMessage());
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // Serve the cached response when the request fails
         new UserInfoModel();
         try {
            new DynamicWallpaperInfoModel();
            // A stored body that fails to parse is logged, and the error is reported.
            this.callback.onSuccess(AppUtils.getGson().fromJson(cached, DynamicWallpaperInfoModel.class));
         } catch (Exception e) {
            e.printStackTrace();
            try {
               this.callback.onError(error.getMessage());
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }
   }
}
