package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import app.ads.adapter.ResponseCallback;
import prefs.AppPreferences;
import app.ui.util.AppUtils;

/**
 * Stores the raw JSON once it parses so CategoryWallpaperErrorListener can replay it when a later
 * request fails. A body that does not parse is reported through onError.
 */
public final class CategoryWallpaperListener implements Response.Listener {
   public final AppPreferences prefs;
   public final String categoryId;
   public final String subCategoryId;
   public final ResponseCallback callback;

   public CategoryWallpaperListener(AppPreferences prefs, String categoryId, String subCategoryId, ResponseCallback callback) {
      this.prefs = prefs;
      this.categoryId = categoryId;
      this.subCategoryId = subCategoryId;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String json = (String) response;

      try {
         new WallpaperInfoModel();
         WallpaperInfoModel model = AppUtils.getGson().fromJson(json, WallpaperInfoModel.class);
         // Key must match the error listener's. For example, ids "3" and "7" give
         // "wallpaper_category_3_7".
         this.prefs.setString("wallpaper_category_" + this.categoryId + "_" + this.subCategoryId, json);
         this.callback.onSuccess(model);
      } catch (Exception e) {
         e.printStackTrace();
         this.callback.onError(e.getMessage());
      }
   }
}
