package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hd.wallpaper.live.parallax.Model.DoubleWallpaperListClass;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * When the request fails, uses the stored "double_wallpaper" body. The error is reported when
 * none is stored or the stored body does not parse.
 */
public final class DoubleWallpaperErrorListener implements Response.ErrorListener {
   public final AppPreferences prefs;
   public final ResponseCallback callback;

   public DoubleWallpaperErrorListener(AppPreferences prefs, ResponseCallback callback) {
      this.prefs = prefs;
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      String cached = this.prefs.getString("double_wallpaper");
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
            new DoubleWallpaperListClass();
            // A stored body that fails to parse is logged, and the error is reported.
            this.callback.onSuccess(AppUtils.getGson().fromJson(cached, DoubleWallpaperListClass.class));
         } catch (Exception e) {
            e.printStackTrace();
            try {
               this.callback.onError(error.getMessage());
            } catch (Exception e2) {
               e2.printStackTrace();
            }
         }
      }
   }
}
