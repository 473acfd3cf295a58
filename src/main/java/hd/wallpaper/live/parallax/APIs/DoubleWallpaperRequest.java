/*
 * Builds a POST for the double-wallpaper list, sending the common parameters plus avoid_item_ids.
 * DoubleWallpaperListener parses the reply and stores it under "double_wallpaper", and
 * DoubleWallpaperErrorListener replays that stored copy when this request fails, so the two
 * listeners share one cache key.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class DoubleWallpaperRequest extends ApiRequest {
   public final String avoidItemIds;

   public DoubleWallpaperRequest(DoubleWallpaperListener listener, DoubleWallpaperErrorListener errorListener, String avoidItemIds) {
      super(
              Request.Method.POST,
              "https://backend.example/app/v1/get_double_wallpaper_new.php",
              null,
              listener,
              errorListener);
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
      params.put("avoid_item_ids", this.avoidItemIds);
      return params;
   }
}
