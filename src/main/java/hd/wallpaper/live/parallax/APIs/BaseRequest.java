/*
 * Sends a request with a caller-chosen method and URL, carrying only the shared parameters from
 * ApiRequests.addCommonParams and no extra headers; the map and both listeners pass straight to
 * ApiRequest.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class BaseRequest extends ApiRequest {
   @Override
   public final Map getHeaders() {
      return new HashMap();
   }

   @Override
   public final Map getParams() {
      HashMap params = new HashMap();
      ApiRequests.addCommonParams(params);
      return params;
   }

   public BaseRequest(int method, String url, Map map, Response.Listener listener, Response.ErrorListener errorListener) {
      super(method, url, map, listener, errorListener);
   }
}
