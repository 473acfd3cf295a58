package listeners;

/**
 * Marker for a screen that takes the backend's replies in turn (DoubleWallpaperFragment); it asks
 * for no method.
 */
public interface CheckUserResponseListener {
}
