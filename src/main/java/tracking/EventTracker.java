package tracking;

import android.content.SharedPreferences;

/**
 * Writes one string preference. The callers use several names for the same write; each commits at
 * once, so the value can be read back right after.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void putString(String key, SharedPreferences prefs, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static void saveString(String key, SharedPreferences prefs, String value) {
        putString(key, prefs, value);
    }

    public static void save(String key, SharedPreferences prefs, String value) {
        putString(key, prefs, value);
    }

    public static void track(String key, SharedPreferences prefs, String value) {
        putString(key, prefs, value);
    }

    public static void record(String key, SharedPreferences prefs, String value) {
        putString(key, prefs, value);
    }
}
