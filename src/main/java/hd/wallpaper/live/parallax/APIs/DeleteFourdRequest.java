/*
 * Describes a Volley POST that deletes one item, named by img_id, at the delete_fourd endpoint;
 * the reply goes to DeleteFourdListener and failures go to ErrorCallbackListenerQ. getHeaders
 * supplies an empty map, and getParams builds a fresh form map on every call.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import app.ads.adapter.ApiRequest;

/**
 * Same form as DeleteImageRequest but against the delete_fourd endpoint, paired with
 * DeleteFourdListener and ErrorCallbackListenerQ.
 */
public final class DeleteFourdRequest extends ApiRequest {
    public final String imgId;

    @Override
    public final Map getHeaders() {
        return new HashMap();
    }

    public DeleteFourdRequest(DeleteFourdListener listener, ErrorCallbackListenerQ responseErrorListener, String img_id) {
        super(Request.Method.POST, "https://wallpapers.example/api/delete_fourd.php", null, listener, responseErrorListener);
        this.imgId = img_id;
    }

    @Override
    public final Map getParams() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequests.addCommonParams(params);
        // Put after the common parameters, so it replaces any common entry that uses the same key.
        params.put("img_id", this.imgId);
        return params;
    }
}
