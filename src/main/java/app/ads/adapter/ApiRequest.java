package app.ads.adapter;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Base of the app's backend calls: a Volley request whose reply body is handed to the listener as a
 * String. Subclasses give the form parameters (getParams) and headers (getHeaders).
 */
public abstract class ApiRequest extends Request<String> {

    public final Response.Listener listener;
    public final Map extra;

    public ApiRequest(int method, String url, Map extra, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
