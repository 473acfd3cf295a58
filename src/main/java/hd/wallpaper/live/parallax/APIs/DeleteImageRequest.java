/*
 * Describes a Volley POST to the delete_image endpoint for one image id, sending the reply to
 * DeleteImageListener and errors to ErrorCallbackListener. getHeaders adds nothing, and getParams
 * rebuilds the form map on each call: common parameters first, then img_id, which wins on a key
 * clash.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

public final class DeleteImageRequest extends ApiRequest {
    public final String imgId;

    @Override
    public final Map getHeaders() {
        return new HashMap();
    }

    public DeleteImageRequest(DeleteImageListener listener, ErrorCallbackListener responseErrorListener, String img_id) {
        super(Request.Method.POST, "https://wallpapers.example/api/delete_image.php", null, listener, responseErrorListener);
        this.imgId = img_id;
    }

    @Override
    public final Map getParams() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequests.addCommonParams(params);
        params.put("img_id", this.imgId);
        return params;
    }
}
