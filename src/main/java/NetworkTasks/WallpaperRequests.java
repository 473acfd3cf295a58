package NetworkTasks;

import app.ads.adapter.ResponseCallback;

import hd.wallpaper.live.parallax.APIs.ApiRequests;

/**
 * The backend calls of the static detail screen, sent through ApiRequests.
 */
public final class WallpaperRequests {

    private WallpaperRequests() {
    }

    /**
     * set_favorite for one wallpaper; the flags say whether it is a 4D or a static one.
     */
    public static void updateFavorite(String imageId, boolean is4D, boolean isStatic, ResponseCallback callback) {
        ApiRequests.setFavorite(imageId, is4D, isStatic, callback);
    }

    /**
     * Asks the server to delete the wallpaper (the admin delete of the viewers).
     */
    public static void deleteWallpaper(ResponseCallback callback, String imageId) {
        ApiRequests.deleteImage(imageId, callback);
    }
}
