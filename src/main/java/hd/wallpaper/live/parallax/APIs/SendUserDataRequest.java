/*
 * Posts the user's activity to the backend together with the common parameters. The activity is
 * lists of downloaded, viewed, favorited and unfavorited ids, ids of viewed 4D items, and the
 * stored search keyword. Replies go to SendUserDataListener and failures go to
 * ErrorResponseListener.
 */
package hd.wallpaper.live.parallax.APIs;

import app.ads.adapter.ApiRequest;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.MyWallsApplication;

import java.util.HashMap;
import java.util.Map;

public final class SendUserDataRequest extends ApiRequest
{
    public final String downloadIds;
    public final String imgViewIds;
    public final String favoriteIds;

    public final String delFavIds;
    public final String imgView4dIds;

    public SendUserDataRequest(SendUserDataListener successListener, ErrorResponseListener errorResponseListener, String str, String str2, String str3, String str4, String str5)
    {
        super(1, "https://backend.example/api/v1/send_user_data.php", null, successListener, errorResponseListener);
        this.downloadIds = str;
        this.imgViewIds = str2;
        this.favoriteIds = str3;
        this.delFavIds = str4;
        this.imgView4dIds = str5;
    }

    @Override
    public final Map getHeaders()
    {
        return new HashMap();
    }

    @Override
    public final Map getParams()
    {
        HashMap hashMap = new HashMap();
        ApiRequests.addCommonParams(hashMap);
        hashMap.put("download_ids", this.downloadIds);
        hashMap.put("img_view_ids", this.imgViewIds);
        hashMap.put("favorite_ids", this.favoriteIds);
        hashMap.put("del_fav_ids", this.delFavIds);
        // cat_view_ids is sent as an empty string in every request.
        hashMap.put("cat_view_ids", "");
        // The search keyword is read from preferences when getParams runs, not when the request is
        // constructed.
        hashMap.put("search_keyword", AppPreferences.getInstance(MyWallsApplication.themedContext).getSearchKeyword());
        hashMap.put("img_view_ids_4D", this.imgView4dIds);
        return hashMap;
    }
}
