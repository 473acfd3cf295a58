package utils;

/**
 * Build-wide switches of the static detail screen.
 */
public final class Constants {
    /**
     * Whether the automatic wallpaper changer may pick up downloaded files (its "service" list).
     */
    public static final boolean serviceSupported = true;

    private Constants() {
    }
}
