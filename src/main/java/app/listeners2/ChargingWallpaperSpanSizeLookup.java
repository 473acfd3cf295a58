/*
 * Tells the wallpaper grid how many columns each position spans by looking at the activity's
 * wallpapers list: entries with image id -99, -1 or -2, and native ads, get
 * WallpaperSettings.retryCount spans, and everything else gets 1. The list is read on every call,
 * so positions are looked up in it as it stands at that moment.
 */
package app.listeners2;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.util.WallpaperSettings;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;

public final class ChargingWallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ChargingWallpaperListActivity activity;

    public ChargingWallpaperSpanSizeLookup(ChargingWallpaperListActivity chargingWallpaperListActivity) {
        this.activity = chargingWallpaperListActivity;
    }

    // Placeholder rows (ids -99, -1, -2) and native ads span the full row
    @Override
    public final int getSpanSize(int i2) {
        ChargingWallpaperListActivity chargingWallpaperListActivity = this.activity;
        try {
            // The id checks run in the order -99, -1, -2, and each needs a non-empty id; an empty
            // id skips all three and falls through to the native-ad test. For example id "-1"
            // returns retryCount, while id "512" on a non-ad item returns 1.
            if (chargingWallpaperListActivity.wallpapers != null && chargingWallpaperListActivity.wallpapers.size() > 0 && !TextUtils.isEmpty(((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId()) && ((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId().equalsIgnoreCase("-99")) {
                return WallpaperSettings.retryCount;
            }
            if (chargingWallpaperListActivity.wallpapers != null && chargingWallpaperListActivity.wallpapers.size() > 0 && !TextUtils.isEmpty(((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId()) && ((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId().equalsIgnoreCase("-1")) {
                return WallpaperSettings.retryCount;
            }
            if (chargingWallpaperListActivity.wallpapers != null && chargingWallpaperListActivity.wallpapers.size() > 0 && !TextUtils.isEmpty(((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId()) && ((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).getImgId().equalsIgnoreCase("-2")) {
                return WallpaperSettings.retryCount;
            }
            // A null or empty list gives span 1 without any index lookup.
            if (chargingWallpaperListActivity.wallpapers == null || chargingWallpaperListActivity.wallpapers.size() <= 0 || !((Wallpaper) chargingWallpaperListActivity.wallpapers.get(i2)).isNativeAd()) {
                return 1;
            }
            return WallpaperSettings.retryCount;
        } catch (Exception e2) {
            e2.printStackTrace();
            return 1;
        }
    }
}
