package util;

/**
 * Build-time switches of optional features.
 */
public final class FeatureFlags {
    /**
     * The automatic wallpaper changer (drawer row "autoid"); when false the row is hidden.
     */
    public static final boolean autoWallpaperEnabled = true;

    private FeatureFlags() {
    }
}
