package android.app.wallpaper;

/**
 * Test-host gap, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
