/*
 * Builds a POST to get_search_wallpaper with the common parameters plus keyword, limit,
 * avoid_item_ids and a fixed is_random of "1"; SearchWallpaperListener parses the reply and
 * SearchWallpaperErrorListener reports failures.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class SearchWallpaperRequest extends ApiRequest {
   /**
    * Passed through exactly as given; no trimming or empty check happens before it is sent.
    */
   public final String keyword;
   public final String limit;
   public final String avoidItemIds;

   public SearchWallpaperRequest(SearchWallpaperListener listener, SearchWallpaperErrorListener errorListener, String keyword, String limit, String avoidItemIds) {
      super(
              Request.Method.POST,
              "https://backend.example/app/v1/get_search_wallpaper.php",
              null,
              listener,
              errorListener);
      this.keyword = keyword;
      this.limit = limit;
      this.avoidItemIds = avoidItemIds;
   }

   @Override
   public final Map getHeaders() {
      return new HashMap();
   }

   @Override
   public final Map getParams() {
      HashMap params = new HashMap();
      ApiRequests.addCommonParams(params);
      params.put("keyword", this.keyword);
      params.put("limit", this.limit);
      params.put("avoid_item_ids", this.avoidItemIds);
      params.put("is_random", "1");
      return params;
   }
}
