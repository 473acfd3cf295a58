package imageoptions;

/**
 * Small arithmetic and string helpers shared by the zoom animation and the adapters.
 */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    /**
     * Moves from base towards end by fraction t: base + t * (end - start). The callers pass start
     * as base, so this is the value at t between start and end.
     */
    public static double interpolate(float end, float start, float t, float base) {
        return base + t * (end - start);
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }
}
