package config;

import android.content.Context;

import hd.wallpaper.live.parallax.R;

import prefs.AppPreferences;

/**
 * What the offer page tells the user about the Pro offer. "parallax_pro" is a one-time product, so
 * there is no free trial; the price text is the last one the store gave (pref
 * "offer_price_description"), or a plain one-time wording.
 */
public final class UserConfig {
    private static UserConfig instance;
    public final Context context;
    public boolean freeTrialAvailable;

    private UserConfig(Context context) {
        this.context = context.getApplicationContext();
        this.freeTrialAvailable = false;
    }

    public static synchronized UserConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfig(context);
        }
        return instance;
    }

    public String getPriceDescription() {
        String stored = AppPreferences.getInstance(context).preferences.getString("offer_price_description", "");
        return stored.isEmpty() ? context.getString(R.string.one_time_price_actb) : stored;
    }
}
