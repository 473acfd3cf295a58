/*
 * Four constants naming wallpaper kinds: HOME, LIVE, FOURD and STATIC.
 */
package app.ui.util;

public enum WallpaperType {
    HOME,
    LIVE,
    FOURD,
    STATIC;
}
