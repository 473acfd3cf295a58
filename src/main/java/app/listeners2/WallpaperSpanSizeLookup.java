/*
 * Tells the grid how many columns each item of the static image list takes. Placeholder rows with
 * ids -99, -1 or -2, and native ads, span WallpaperSettings.retryCount columns; every other item
 * takes one.
 */
package app.listeners2;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.util.WallpaperSettings;

import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.ArrayList;

public final class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final StaticImageListActivity activity;

    public WallpaperSpanSizeLookup(StaticImageListActivity staticImageListActivity) {
        this.activity = staticImageListActivity;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        StaticImageListActivity staticImageListActivity = this.activity;
        try {
            ArrayList list = staticImageListActivity.wallpapers;
            // The three id checks differ only in the value compared. A null or empty id skips them
            // and falls through to the native ad check. For example, an item with id -1 at
            // position 7 gets retryCount, while a regular wallpaper there gets 1.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-99")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList list2 = staticImageListActivity.wallpapers;
            if (list2 != null && list2.size() > 0 && !TextUtils.isEmpty(((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-1")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList list3 = staticImageListActivity.wallpapers;
            if (list3 != null && list3.size() > 0 && !TextUtils.isEmpty(((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId()) && ((Wallpaper) staticImageListActivity.wallpapers.get(i)).getImgId().equalsIgnoreCase("-2")) {
                return WallpaperSettings.retryCount;
            }
            ArrayList list4 = staticImageListActivity.wallpapers;
            // A null or empty list also gives one column.
            if (list4 == null || list4.size() <= 0 || !((Wallpaper) staticImageListActivity.wallpapers.get(i)).isNativeAd()) {
                return 1;
            }
            return WallpaperSettings.retryCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
