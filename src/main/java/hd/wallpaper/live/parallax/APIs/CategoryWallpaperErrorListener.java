package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * On failure, replays the cached body for the same category and subcategory. The error is reported
 * when nothing is cached or the cached body does not parse.
 */
public final class CategoryWallpaperErrorListener implements Response.ErrorListener {
   public final AppPreferences prefs;
   public final String categoryId;
   public final String subCategoryId;
   public final ResponseCallback callback;

   public CategoryWallpaperErrorListener(AppPreferences prefs, String categoryId, String subCategoryId, ResponseCallback callback) {
      this.prefs = prefs;
      this.categoryId = categoryId;
      this.subCategoryId = subCategoryId;
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      // Same key CategoryWallpaperListener writes. A null or empty value counts as no cache.
      String cached = this.prefs.getString("wallpaper_category_" + this.categoryId + "_" + this.subCategoryId);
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
            new WallpaperInfoModel();
            // A cached body that no longer parses is logged and the original error is reported.
            this.callback.onSuccess(AppUtils.getGson().fromJson(cached, WallpaperInfoModel.class));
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
