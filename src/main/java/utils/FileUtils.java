package utils;

import android.text.TextUtils;

import app.ui.util.AppUtils;

/** File helpers of the auto wallpaper changer; the folder is the app's saved-wallpapers folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Pictures/Parallax Wallpapers, where downloads are saved. */
    public static String getDownloadDirectory() {
        return AppUtils.getSaveDirectory();
    }

    public static String getWallpaperDirectory() {
        return AppUtils.getWallpaperDirectory();
    }
}
