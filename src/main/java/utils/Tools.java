/*
 * Static helpers of the static detail screen. Favourite checks ask FavoritesStore, saveFavorite
 * keeps the like list in preferences, reportWallpaper builds the report dialog whose choice
 * ReportClickListener handles, and the rest pass straight to AppUtils. The class holds no state of
 * its own.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.ui.util.AppUtils;
import app.ui.util.DimmableArrayAdapter;

import favorites.FavoritesStore;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import prefs.AppPreferences;

/**
 * Helpers of the static detail screen; the shared ones are AppUtils'.
 */
public final class Tools {

    private Tools() {
    }

    public static boolean isFavorite(FavoritesStore store, String imageId) {
        return store.contains(imageId);
    }

    /**
     * The same store lookup as isFavorite, under another name.
     */
    public static boolean isFavoriteStored(FavoritesStore store, String imageId) {
        return store.contains(imageId);
    }

    /**
     * Adds the id to the quoted, comma-separated IS_LIKE_COUNT_STATIC list ("'7','9'"), as the
     * viewer's like does; an id already there is not added again.
     */
    public static void saveFavorite(AppPreferences prefs, Wallpaper wallpaper) {
        // The quotes keep ids from matching inside longer ones: "'7'" is not found in "'17'", so 7
        // is still added.
        String quoted = "'" + wallpaper.getImgId() + "'";
        String stored = prefs.preferences.getString("IS_LIKE_COUNT_STATIC", "");
        // An empty list gets the id alone, with no leading comma: "" becomes "'7'", and adding 9
        // then gives "'7','9'".
        if (stored.isEmpty()) {
            // commit writes synchronously, so a read right after sees the new list.
            prefs.preferences.edit().putString("IS_LIKE_COUNT_STATIC", quoted).commit();
        } else if (!stored.contains(quoted)) {
            prefs.preferences.edit().putString("IS_LIKE_COUNT_STATIC", stored + "," + quoted).commit();
        }
    }

    /**
     * The same "Report item" choice dialog as the viewer's.
     */
    public static void reportWallpaper(Activity activity, String imageId) {
        // No dialog is built for a screen that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // Theme mode 1 uses the app's dialog style; every other mode uses the platform's light
        // alert theme.
        boolean dark = AppPreferences.getInstance(activity).getThemeMode() == 1;
        AlertDialog.Builder builder = dark ? new AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                : new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle("Report Item ID: " + imageId);
        // ReportClickListener reads the chosen row back from this adapter by index, so the order
        // of the four adds is both the order shown and the reason logged.
        DimmableArrayAdapter choices = new DimmableArrayAdapter(activity, dark, activity);
        choices.add("Sexually Explicit");
        choices.add("Offensive");
        choices.add("Bad Quality");
        choices.add("Copyrighted");
        // Cancel only closes the dialog; nothing is logged.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setAdapter(choices, new ReportClickListener(choices, imageId, activity));
        builder.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static void showNoInternetDialog(Activity activity) {
        AppUtils.showNoInternetDialog(activity);
    }

    public static String[] getStoragePermissions() {
        return AppUtils.getStoragePermissions();
    }

    public static String getDownloadDirectory() {
        return AppUtils.getSaveDirectory();
    }

    /**
     * The result is whatever AppUtils.getImageFileName gives for the url; nothing is computed
     * here.
     */
    public static String getFileExtension(String url) {
        return AppUtils.getImageFileName(url);
    }

    public static void shareImage(Context context, String path) {
        AppUtils.shareImage(context, path);
    }

    public static void scanFile(Context context, String path) {
        AppUtils.scanMediaFile(context, path);
    }
}
