package data;

import android.content.Context;

import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed content of the purchase and offer pages.
 */
public final class WallpaperRepository {

    private WallpaperRepository() {
    }

    /**
     * What "parallax_pro" unlocks, in the order the pages list it.
     */
    public static List<String> getFeatures(Context context) {
        List<String> features = new ArrayList<>();
        features.add(context.getString(R.string.feature_no_ads_actb));
        features.add(context.getString(R.string.feature_all_walls_actb));
        features.add(context.getString(R.string.feature_double_actb));
        features.add(context.getString(R.string.feature_support_actb));
        return features;
    }
}
