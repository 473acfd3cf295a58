/*
 * Handles a failed home-feed request by rebuilding the feed from the last reply that
 * HomeWallpaperListener stored under home_wallpaper, and reports the error only when nothing is
 * stored. The parsing repeats the success path. Gson fills wallinfomodel. Then each object in the
 * JSON array "list" is split into named sections, and each section's element type is chosen from
 * its first element. The resulting ordered map is attached to the model before it is delivered.
 */
package hd.wallpaper.live.parallax.APIs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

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

public final class HomeWallpaperErrorListener implements Response.ErrorListener
{
    public final AppPreferences prefs;

    public final ResponseCallback listener;

    public HomeWallpaperErrorListener(AppPreferences appPreferences, ResponseCallback apiCallback)
    {
        this.prefs = appPreferences;
        this.listener = apiCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        String cached = this.prefs.getString("home_wallpaper");
        // Null or empty stored text counts as no cache, and the Volley message goes straight to
        // onError.
        if (TextUtils.isEmpty(cached))
        {
            try
            {
                this.listener.onError(volleyError.getMessage());
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                return;
            }
        }
        try
        {
            new wallinfomodel();
            Gson gson = AppUtils.getGson();
            wallinfomodel wallinfo2 = gson.fromJson(cached, wallinfomodel.class);
            // LinkedHashMap keeps the sections in the order they appear in the list, which a plain
            // HashMap would not.
            HashMap hashMap = new LinkedHashMap();
            JSONArray jSONArray = new JSONObject(cached).getJSONArray("list");
            for (int i = 0; i < jSONArray.length(); i++)
            {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // Every key of a list element becomes one section. For example, an element with
                // two keys adds two sections.
                Iterator keys = jSONObject.keys();
                while (keys.hasNext())
                {
                    String str = (String) keys.next();
                    // getString returns the section as JSON text. The text is parsed once here to
                    // inspect its first element and again by Gson.
                    String string=jSONObject.getString(str);
                    List list;
                    JSONArray sectionArray = new JSONArray(string);
        // A "type" field on the first element selects the banner list, a "category_id" field
        // selects the category list, and anything else, including an empty array, selects the
        // wallpaper list.
        if (sectionArray.length() > 0 && sectionArray.getJSONObject(0).has("type")) {
        list = (List) gson.fromJson(string, new BannerListType().type);
      } else if (sectionArray.length() > 0 && sectionArray.getJSONObject(0).has("category_id")) {
        list = (List) gson.fromJson(string, new CategoryListType().type);
      } else {
        list = (List) gson.fromJson(string, new WallpaperListType().type);
      }
      // If a later list element repeats a key, it replaces the earlier section of that name, and
      // the replaced section keeps its original position.
      hashMap.put(str, list);
                }
            }
            wallinfo2.setListHashMap(hashMap);
            this.listener.onSuccess(wallinfo2);
        }
        catch (Exception exception2)
        {
            exception2.printStackTrace();
            // A reply that does not parse still ends the caller's loading.
            this.listener.onError(exception2.getMessage());
        }
    }
}
