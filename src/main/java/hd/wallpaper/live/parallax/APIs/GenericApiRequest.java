/*
 * Sends a request whose body holds only the common parameters from ApiRequests.addCommonParams;
 * the caller chooses the method, URL, map and listeners, and the headers are an empty map.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class GenericApiRequest extends ApiRequest
{
    public GenericApiRequest(int i, String str, Map map, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(i, str, map, listener, errorListener);
    }

    @Override
    public final Map getHeaders()
    {
        return new HashMap();
    }

    @Override
    public final Map getParams()
    {
        // A fresh map is built on each call, so each call gets a new timestamp and request key.
        HashMap hashMap = new HashMap();
        ApiRequests.addCommonParams(hashMap);
        return hashMap;
    }
}
