package dc;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.AppPreferences;

/**
 * The automatic changer's settings, kept in the app's one preference store (AppPreferences) under the
 * keys that AutoWallpaperEngine and the changer screens use: "service" (the alarm-driven changer is
 * on), "auto_time" (interval index), "screen_type" (0 home, 1 lock, 2 both), "CATEGORY_SELECTED" (the
 * chosen file names, comma separated), "f_selected" (the names already shown in this round) and
 * "current_selected" (the file shown now).
 */
public class PrefsHelper {

    public static PrefsHelper instance;

    public final AppPreferences appPreferences;
    public final SharedPreferences sharedPreferences;

    public PrefsHelper(Context context) {
        this.appPreferences = AppPreferences.getInstance(context);
        this.sharedPreferences = appPreferences.sharedPreferences;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null || instance.appPreferences != AppPreferences.getInstance(context)) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return sharedPreferences.getBoolean("service", false);
    }

    public boolean isServiceEnabled() {
        return isEnabled();
    }

    public int getIntervalIndex() {
        return sharedPreferences.getInt("auto_time", 1);
    }

    public int getAutoTime() {
        return getIntervalIndex();
    }

    /** The screen the changer sets: 0 home, 1 lock, 2 both. */
    public int getIndex() {
        return sharedPreferences.getInt("screen_type", 0);
    }

    public int getScreenType() {
        return getIndex();
    }

    public String getWallpaperNames() {
        return sharedPreferences.getString("CATEGORY_SELECTED", "");
    }

    public String getSelectedWallpapers() {
        return getWallpaperNames();
    }

    public void setSelectedWallpapers(String names) {
        sharedPreferences.edit().putString("CATEGORY_SELECTED", names).commit();
    }

    public String getUsedWallpapers() {
        return sharedPreferences.getString("f_selected", "");
    }

    public void setUsedWallpapers(String names) {
        sharedPreferences.edit().putString("f_selected", names).commit();
    }

    /** A wallpaper applied at once (not by the rotation) starts the round's used list. */
    public void setLastAppliedWallpaper(String name) {
        setUsedWallpapers(name);
    }

    public void setSavedWallpaper(String name) {
        sharedPreferences.edit().putString("current_selected", name).commit();
    }

    public void setCurrentWallpaper(String name) {
        setSavedWallpaper(name);
    }
}
