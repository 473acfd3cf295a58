/*
 * Builds a POST to delete_post that sends the common parameters plus img_id for one post;
 * ModelResponseListener and ModelErrorListener hand the parsed reply or the error message to the
 * caller's ResponseCallback.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class DeletePostRequest extends ApiRequest {
   public final String imgId;

   public DeletePostRequest(ModelResponseListener listener, ModelErrorListener errorListener, String imgId) {
      super(
              Request.Method.POST, "https://backend.example/app/delete_post.php", null, listener, errorListener);
      this.imgId = imgId;
   }

   @Override
   public final Map getHeaders() {
      return new HashMap();
   }

   @Override
   public final Map getParams() {
      HashMap params = new HashMap();
      ApiRequests.addCommonParams(params);
      params.put("img_id", this.imgId);
      return params;
   }
}
