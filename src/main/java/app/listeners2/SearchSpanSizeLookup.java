/*
 * Gives grid span sizes for the search results. Items with the id "-99", "-1" or "-2", and native
 * ad items, take WallpaperSettings.retryCount spans; every other item takes one span. Any
 * exception, such as an index out of range or a null entry, falls back to one span.
 */
package app.listeners2;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import hd.wallpaper.live.parallax.Activity.SearchActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import app.ui.util.WallpaperSettings;

import java.util.ArrayList;

public final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SearchActivity activity;

    public SearchSpanSizeLookup(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final int getSpanSize(int i) {
        SearchActivity searchActivity = this.activity;
        try {
            ArrayList arrayList = searchActivity.wallpapers;
            // TextUtils.isEmpty also treats a null id as empty, so an item without an id skips
            // these id tests instead of throwing.
            if (arrayList != null && arrayList.size() > 0 && !TextUtils.isEmpty(((Wallpaper) searchActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) searchActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-99")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList arrayList2 = searchActivity.wallpapers;
            if (arrayList2 != null && arrayList2.size() > 0 && !TextUtils.isEmpty(((Wallpaper) searchActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) searchActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-1")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList arrayList3 = searchActivity.wallpapers;
            if (arrayList3 != null && arrayList3.size() > 0 && !TextUtils.isEmpty(((Wallpaper) searchActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) searchActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-2")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList arrayList4 = searchActivity.wallpapers;
            // This last test catches native ads with ordinary ids. GridLayoutManager rejects span
            // sizes larger than its span count, so retryCount must stay within that count.
            return (arrayList4 == null || arrayList4.size() <= 0 || !((Wallpaper) searchActivity.wallpapers.get(i)).isNativeAd()) ? 1 : WallpaperSettings.retryCount;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup gives one span, so the item lays out as an ordinary cell.
            return 1;
        }
    }
}
