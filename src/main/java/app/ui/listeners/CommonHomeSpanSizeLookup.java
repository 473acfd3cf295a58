/*
 * Tells the fragment's GridLayoutManager how many columns each list position spans. An item whose
 * image id equals "-99", "-1" or "-2" (ignoring case) spans WallpaperSettings.retryCount columns,
 * and so does a native-ad item. Every other item spans one column. Any exception while reading the
 * list, such as a position beyond its end, also yields a span of one.
 */
package app.ui.listeners;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.util.WallpaperSettings;
import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;

public final class CommonHomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CommonHomeFragment fragment;

    public CommonHomeSpanSizeLookup(CommonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        try {
            CommonHomeFragment fragment = this.fragment;
            // Each check repeats the null and size guards before calling get(position).
            // TextUtils.isEmpty is true for a null id, so equalsIgnoreCase is never called on
            // null.
            if (fragment.wallpapers != null
                    && fragment.wallpapers.size() > 0
                    && !TextUtils.isEmpty(fragment.wallpapers.get(position).getImgId())
                    && fragment.wallpapers.get(position).getImgId().equalsIgnoreCase("-99")) {
                return WallpaperSettings.retryCount;
            }
            if (fragment.wallpapers != null
                    && fragment.wallpapers.size() > 0
                    && !TextUtils.isEmpty(fragment.wallpapers.get(position).getImgId())
                    && fragment.wallpapers.get(position).getImgId().equalsIgnoreCase("-1")) {
                return WallpaperSettings.retryCount;
            }
            if (fragment.wallpapers != null
                    && fragment.wallpapers.size() > 0
                    && !TextUtils.isEmpty(fragment.wallpapers.get(position).getImgId())
                    && fragment.wallpapers.get(position).getImgId().equalsIgnoreCase("-2")) {
                return WallpaperSettings.retryCount;
            }
            // The ad check comes after the id checks, so an ad item that carries one of those ids
            // returns earlier, with the same span.
            if (fragment.wallpapers != null
                    && fragment.wallpapers.size() > 0
                    && fragment.wallpapers.get(position).isNativeAd()) {
                return WallpaperSettings.retryCount;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
