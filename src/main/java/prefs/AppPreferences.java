/*
 * Wraps one private preferences file in a shared instance that getInstance caches per application
 * context; from and initialize are the same call. Getters return "", false or 0 when a key is
 * absent, and every setter writes with commit(). Many methods are aliases that read or write the
 * same key, so renaming a key in one place changes all of them. 4D wallpapers are kept as Gson
 * JSON and parsed back through parseWallpaper.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import com.google.gson.Gson;

/**
 * The app's one preference store (the default shared preferences file). Callers reach the same
 * SharedPreferences under several field names (sharedPreferences, preferences, sharedPrefs, prefs,
 * store) and read some keys through the named getters and setters below.
 */
public class AppPreferences {

    /**
     * The cached instance; getInstance replaces it when asked with a different application
     * context.
     */
    public static AppPreferences instance;

    /**
     * Holds the application context when there is one, so the static instance does not keep an
     * activity alive.
     */
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPrefs;
    public final SharedPreferences prefs;
    public final SharedPreferences store;

    public AppPreferences(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The framework's default preferences file uses this same package-name plus "_preferences"
        // name and private mode.
        SharedPreferences shared = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // All five fields point at one SharedPreferences object, so an edit through any of them is
        // read back through the others.
        this.sharedPreferences = shared;
        this.preferences = shared;
        this.sharedPrefs = shared;
        this.prefs = shared;
        this.store = shared;
    }

    /** One instance per application context; a new application (a new process or test) gets a new one. */
    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Identity comparison: calls from any activity of the same app share one application
        // context and reuse the instance, while a new application object builds a fresh one.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public static AppPreferences from(Context context) {
        return getInstance(context);
    }

    public static AppPreferences initialize(Context context) {
        return getInstance(context);
    }

    /* Plain string values (the API caches, login reply...). */

    public String getString(String key) {
        // An absent key reads as "", so callers cannot tell a missing value from a stored empty
        // string.
        return sharedPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // commit() writes to disk synchronously on the calling thread; its success result is
        // ignored.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void putString(String key, String value) {
        setString(key, value);
    }

    /* User and statistics. */

    public String getUserId() {
        return sharedPreferences.getString("USER_ID", "");
    }

    public String getLastRefreshDate() {
        return sharedPreferences.getString("LAST_REFRESH_DATE", "");
    }

    public String getSearchKeyword() {
        return sharedPreferences.getString("SEARCH KEYWORD", "");
    }

    public void saveDomain(String domain) {
        sharedPreferences.edit().putString("domain", domain).commit();
    }

    public String getViewedWallpaperIds() {
        return sharedPreferences.getString("IS_LIVE_VIEW_COUNT", "");
    }

    public void setViewedWallpaperIds(String ids) {
        sharedPreferences.edit().putString("IS_LIVE_VIEW_COUNT", ids).commit();
    }

    public String getDownloadedIds() {
        return sharedPreferences.getString("IS_DOWNLOAD_COUNT", "");
    }

    public void setDownloadedIds(String ids) {
        sharedPreferences.edit().putString("IS_DOWNLOAD_COUNT", ids).commit();
    }

    public String getServiceFiles() {
        return sharedPreferences.getString("service_files", "");
    }

    public void setServiceFiles(String files) {
        sharedPreferences.edit().putString("service_files", files).commit();
    }

    public String getIdList() {
        return sharedPreferences.getString("IS_CHARGING_VIEW_COUNT", "");
    }

    public void setIdList(String ids) {
        sharedPreferences.edit().putString("IS_CHARGING_VIEW_COUNT", ids).commit();
    }

    /* Pro state, as the server's login reply stores it ("is_pro"). */

    public boolean isPurchased() {
        // False until a login reply has stored "is_pro"; isAdFree, isPremium and isUnlocked all
        // return this same value.
        return sharedPreferences.getBoolean("is_pro", false);
    }

    public boolean isAdFree() {
        return isPurchased();
    }

    public boolean isPremium() {
        return isPurchased();
    }

    public boolean isUnlocked() {
        return isPurchased();
    }

    /* Theme: 0 light, 1 dark. */

    public int getThemeMode() {
        // Defaults to 0 (light). The theme-type, theme-index, theme and status-bar getters below
        // all return this one value.
        return sharedPreferences.getInt("theme_mode", 0);
    }

    public void setThemeMode(int mode) {
        sharedPreferences.edit().putInt("theme_mode", mode).commit();
    }

    public int getThemeType() {
        return getThemeMode();
    }

    public int getThemeIndex() {
        return getThemeMode();
    }

    public int getTheme() {
        return getThemeMode();
    }

    public int getStatusBarMode() {
        return getThemeMode();
    }

    public int getTryLimitedMode() {
        return sharedPreferences.getInt("try_limited_mode", 0);
    }

    /* Video live wallpaper: the applied video and the one being previewed. */

    public String getVideoPath() {
        // The applied live video. saveLiveWallpaperPath writes this same key.
        return sharedPreferences.getString("video_wallpaper_path", "");
    }

    public void saveVideoPath(String path) {
        sharedPreferences.edit().putString("video_wallpaper_path", path).commit();
    }

    public void saveLiveWallpaperPath(String path) {
        saveVideoPath(path);
    }

    /**
     * The preview video is kept under its own key, so previewing leaves the applied video
     * unchanged.
     */
    public String getPreviewVideoPath() {
        return sharedPreferences.getString("video_wallpaper_temp", "");
    }

    public void putVideoWallTemp(String path) {
        sharedPreferences.edit().putString("video_wallpaper_temp", path).commit();
    }

    /* Charging show. */

    public String getWallpaperUrl() {
        // getSelectedPath and getChargingAnimationPath read this same key; StartLockscreenService
        // treats an empty value as no animation chosen.
        return sharedPreferences.getString("CHARGING_SHOW_PATH", "");
    }

    public String getSelectedPath() {
        return getWallpaperUrl();
    }

    public String getChargingAnimationPath() {
        return getWallpaperUrl();
    }

    public void putChargingShowPath(String path) {
        sharedPreferences.edit().putString("CHARGING_SHOW_PATH", path).commit();
    }

    /**
     * StartLockscreenService.showChargingScreen reads this flag before opening the charging
     * screen.
     */
    public void setChargingEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean("CHARGING_SHOW", enabled).commit();
    }

    public void setChargingAnimationEnabled(boolean enabled) {
        setChargingEnabled(enabled);
    }

    /* Dynamic wallpaper: the screen it sets, 0 home, 1 lock, 2 both. */

    public int getStoredMode() {
        // Defaults to 0, the home screen, when no mode was stored.
        return sharedPreferences.getInt("setScreen", 0);
    }

    public int getScreen() {
        return getStoredMode();
    }

    /* 4D wallpaper: the applied one, and the one handed to the picker's preview. */

    public void saveWallpaper(Wallpaper wallpaper) {
        // Stored as Gson JSON; getWallpaper parses the same key back.
        sharedPreferences.edit().putString("four_k_wallpaper_path", new Gson().toJson(wallpaper)).commit();
    }

    public void saveParallaxWallpaper(Wallpaper wallpaper) {
        saveWallpaper(wallpaper);
    }

    public Wallpaper getWallpaper() {
        return parseWallpaper(sharedPreferences.getString("four_k_wallpaper_path", ""));
    }

    public Wallpaper getDefaultWallpaper() {
        // Reads the temporary key, which no setter in this class writes, so it stays null until
        // other code stores it.
        return parseWallpaper(sharedPreferences.getString("four_d_wallpaper_path_temp", ""));
    }

    /**
     * Returns null for null or empty text, and also when Gson throws on malformed JSON, so callers
     * of both wallpaper getters must handle null.
     */
    private Wallpaper parseWallpaper(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Wallpaper.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* Automatic changer (the live-wallpaper variant): names chosen, names shown, running flag. */

    public void setAutoWallpaperNames(String names) {
        sharedPreferences.edit().putString("CATEGORY_SELECTED", names).commit();
    }

    public void setSelectedList(String shown) {
        sharedPreferences.edit().putString("f_selected", shown).commit();
    }

    /**
     * Writes the same "f_selected" key as setSelectedList.
     */
    public void setCurrentAutoWallpaper(String shown) {
        setSelectedList(shown);
    }

    public void setServiceNew(boolean running) {
        sharedPreferences.edit().putBoolean("service_new", running).commit();
    }

    /**
     * Same running flag as setServiceNew.
     */
    public void setAutoChangeEnabled(boolean running) {
        setServiceNew(running);
    }
}
