/*
 * Turns a home-feed reply into a wallinfomodel whose section map is built from the JSON array
 * "list", stores the raw reply for HomeWallpaperErrorListener, and reports the model. Each object
 * in the list contributes one ordered section per key. A section is parsed as a banner, category
 * or wallpaper list, depending on whether its first element has "type", has "category_id", or has
 * neither. An empty section falls back to the wallpaper list.
 */
package hd.wallpaper.live.parallax.APIs;

import com.android.volley.Response;

import app.ads.adapter.ResponseCallback;
import app.ui.util.AppUtils;
import com.google.gson.Gson;
import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Model.wallinfomodel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeWallpaperListener implements Response.Listener
{
    public final AppPreferences prefs;

    public final ResponseCallback listener;

    public HomeWallpaperListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {
        this.prefs = appPreferences;
        this.listener = apiCallback;
    }

    @Override
    public final void onResponse(Object str)
    {
        String str2=(String) str;
        try
        {
            new wallinfomodel();
            Gson gson = AppUtils.getGson();
            wallinfomodel wallinfo2=gson.fromJson(str2, wallinfomodel.class);
            // The insertion order of LinkedHashMap preserves the server's section order for the
            // caller.
            HashMap hashMap=new LinkedHashMap();
            JSONArray jSONArray=new JSONObject(str2).getJSONArray("list");
            for(int i=0;i<jSONArray.length();i++)
            {
                JSONObject jSONObject=jSONArray.getJSONObject(i);
                Iterator keys=jSONObject.keys();
                while(keys.hasNext())
                {
                    String str3=(String) keys.next();
                    String string=jSONObject.getString(str3);
                    List list;
                    // The section text is parsed as an array only to inspect its first element
                    // before Gson picks the target list type.
                    JSONArray sectionArray = new JSONArray(string);
        if (sectionArray.length() > 0 && sectionArray.getJSONObject(0).has("type")) {
        list = (List) gson.fromJson(string, new BannerListType().type);
      } else if (sectionArray.length() > 0 && sectionArray.getJSONObject(0).has("category_id")) {
        list = (List) gson.fromJson(string, new CategoryListType().type);
      } else {
        list = (List) gson.fromJson(string, new WallpaperListType().type);
      }
      // A duplicate key in a later element overwrites the earlier section.
      hashMap.put(str3, list);
                }
            }
            wallinfo2.setListHashMap(hashMap);
            // This listener stores the reply only after every section has parsed, so the cache it
            // writes always holds text that parsed here.
            prefs.putString("home_wallpaper", str2);
            this.listener.onSuccess(wallinfo2);
        }
        catch(Exception str4)
        {
            str4.printStackTrace();
            // A reply that does not parse still ends the caller's loading.
            this.listener.onError(str4.getMessage());
        }
    }
}
