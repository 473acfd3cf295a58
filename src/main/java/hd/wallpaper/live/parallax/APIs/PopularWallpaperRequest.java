/*
 * Defines the POST request for one page of popular wallpapers, adding index, limit, the item ids
 * to skip, a fixed is_random value and a caller-chosen filter to the common parameters.
 */
package hd.wallpaper.live.parallax.APIs;

import app.ads.adapter.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class PopularWallpaperRequest extends ApiRequest
{
    public final String index;

    public final String limit;
    /**
     * Unlike HomeWallpaperRequest's fixed int, filter here is the caller's string.
     */
    public final String filter;
    public final String avoidItemIds;

    public PopularWallpaperRequest(PopularWallpaperListener popularWallpaperListener, PopularWallpaperErrorListener popularWallpaperErrorListener, String str, String str2, String str3, String str4)
    {
        super(1, "https://backend.example/api/v1/get_popular_wallpaper.php", null, popularWallpaperListener, popularWallpaperErrorListener);
        this.index = str;
        this.limit = str2;
        this.avoidItemIds = str3;
        this.filter = str4;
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
        hashMap.put("index", this.index);
        hashMap.put("limit", this.limit);
        hashMap.put("avoid_item_ids", this.avoidItemIds);
        hashMap.put("is_random", "1");
        StringBuilder stringBuilder=new StringBuilder();
        // StringBuilder.append renders a null filter as the text "null".
        stringBuilder.append(this.filter);
        stringBuilder.append("");
        hashMap.put("filter", stringBuilder.toString());
        return hashMap;
    }
}
