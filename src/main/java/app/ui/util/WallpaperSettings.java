package app.ui.util;

import android.graphics.Bitmap;

import hd.wallpaper.live.parallax.R;

public abstract class WallpaperSettings {
    public static final boolean enabled;

    public static final boolean isFlagON;

    public static final int PREVIEW_RES;

    public static final int MAX_RETRY_COUNT;

    /** Page size when Extra's pagination_limit is not a number. */
    public static final int paginationLimit = 30;

    /** Columns of the wallpaper grids; a full-width row (footer, ad) spans all of them. */
    public static final int spanCount = 3;
    public static final int columnCount = spanCount;
    public static final int retryCount = spanCount;
    public static final int isFullscreenEnabled = spanCount;

    /** The active wallpaper is read back to tell whether this app's wallpaper is already set. */
    public static final boolean defaultEnabled = true;

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        enabled = true;
        isFlagON = true;
        PREVIEW_RES = 20;
        MAX_RETRY_COUNT = 3;
    }

    /** Supported languages: locale codes, flag resources, and display names. */
    public static final String[] languageCodes = {
            "def", "en", "hi", "de", "ar", "es", "fr", "in", "ja", "pt", "ru", "th", "tr", "ms"
    };
    /**
     * Each entry lines up with the languageCodes entry at the same index. All three arrays must
     * keep the same length (14) and the same order.
     */
    public static final int[] languageFlags = {
            R.mipmap.system_default, R.mipmap.english_flag, R.mipmap.indian_flag,
            R.mipmap.german_flag, R.mipmap.arabic_flag, R.mipmap.spanish_flag,
            R.mipmap.french_flag, R.mipmap.indonesia_flag, R.mipmap.japan_flag,
            R.mipmap.portugal_flag, R.mipmap.russian_flag, R.mipmap.thai_flag,
            R.mipmap.turkish_flag, R.mipmap.malay_flag
    };
    public static final int[] languageNames = {
            R.string.system_default, R.string.english, R.string.hindi, R.string.german,
            R.string.arabic, R.string.spanish, R.string.french, R.string.indonesian,
            R.string.japanese, R.string.portuguese, R.string.russian, R.string.thai,
            R.string.turkish, R.string.malay
    };

    /** Shuffle interval labels. */
    public static final String[] shuffleIntervalLabels = {"5 Sec", "10 Sec", "1 Min", "Never End"};

    /** Delay options (labels and millisecond values). */
    public static final String[] delayLabels = {
            "30 Min", "1 Hr", "2 Hr", "4 Hr", "6 Hr", "12 Hr", "24 Hr"
    };
    /**
     * These values line up index by index with delayLabels, e.g. 1_800_000 ms = 30 × 60 × 1000 =
     * "30 Min" and 86_400_000 ms = "24 Hr".
     */
    public static final long[] delayMillis = {
            1_800_000L, 3_600_000L, 7_200_000L, 14_400_000L, 21_600_000L, 43_200_000L, 86_400_000L
    };

}
