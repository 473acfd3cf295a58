/*
 * Defines the POST request that marks one image as a favorite, sending the image id and optional
 * 4D and static flags on top of the common parameters.
 */
package hd.wallpaper.live.parallax.APIs;

import app.ads.adapter.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class SetFavoriteRequest extends ApiRequest
{
    public final String imgId;
    public final boolean is4D;
    public final boolean isStaticWall;

    public SetFavoriteRequest(SetFavoriteListener setFavoriteListener, SetFavoriteErrorListener setFavoriteErrorListener, String str, boolean z, boolean z2)
    {
        super(1, "https://backend.example/api/v1/set_favorite.php", null, setFavoriteListener, setFavoriteErrorListener);
        this.imgId=str;
        this.is4D=z;
        this.isStaticWall=z2;
    }

    @Override
    public final Map getHeaders()
    {
        return new HashMap();
    }

    @Override
    public final Map getParams()
    {
        HashMap hashMap=new HashMap();
        ApiRequests.addCommonParams(hashMap);
        // value is fixed at "1" on every call.
        hashMap.put("value", "1");
        hashMap.put("img_id", imgId);
        // The flags are added only when true. A false flag leaves its key out entirely instead of
        // sending "false".
        if (is4D) {
            hashMap.put("is_4D", "true");
        }
        if (isStaticWall) {
            hashMap.put("isStaticWall", "true");
        }
        return hashMap;
    }
}
