/*
 * Builds a POST to a caller-given URL for one page of wallpapers; WallpaperListListener and
 * WallpaperListErrorListener cache the reply per type and category and replay it on failure.
 * getParams adds paging, exclusion and filter fields to the common parameters.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class PagedWallpaperRequest extends ApiRequest {
   public final String index;
   public final String limit;
   public final String avoidItemIds;
   /**
    * Sent as its decimal text, so a filter of 2 goes out as "2".
    */
   public final int filter;

   public PagedWallpaperRequest(String url, WallpaperListListener listener, WallpaperListErrorListener errorListener, String index, String limit, String avoidItemIds, int filter) {
      super(Request.Method.POST, url, null, listener, errorListener);
      this.index = index;
      this.limit = limit;
      this.avoidItemIds = avoidItemIds;
      this.filter = filter;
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
      // is_random is fixed at "1" for every page, whatever the caller passes.
      params.put("is_random", "1");
      params.put("filter", "" + this.filter);
      return params;
   }
}
