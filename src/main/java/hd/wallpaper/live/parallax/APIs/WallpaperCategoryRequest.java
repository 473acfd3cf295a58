/*
 * Builds a POST to get_wallpaper_category for a page of one category's wallpapers. Its listeners
 * cache the reply under a key made from the category and subcategory ids and replay it when the
 * request fails, though only cat_id is sent to the server.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class WallpaperCategoryRequest extends ApiRequest {
   public final String index;
   public final String limit;
   public final String avoidItemIds;
   public final String categoryId;

   public WallpaperCategoryRequest(CategoryWallpaperListener listener, CategoryWallpaperErrorListener errorListener, String index, String limit, String avoidItemIds, String categoryId) {
      super(
              Request.Method.POST,
              "https://backend.example/app/v1/get_wallpaper_category.php",
              null,
              listener,
              errorListener);
      this.index = index;
      this.limit = limit;
      this.avoidItemIds = avoidItemIds;
      this.categoryId = categoryId;
   }

   @Override
   public final Map getHeaders() {
      return new HashMap();
   }

   @Override
   public final Map getParams() {
      HashMap params = new HashMap();
      ApiRequests.addCommonParams(params);
      params.put("index", this.index);
      params.put("limit", this.limit);
      params.put("avoid_item_ids", this.avoidItemIds);
      // String concatenation turns a null categoryId into the text "null" rather than leaving the
      // field out.
      params.put("cat_id", "" + this.categoryId);
      params.put("is_random", "1");
      return params;
   }
}
