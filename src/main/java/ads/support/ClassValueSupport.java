package ads.support;

public abstract class ClassValueSupport {
    // true when java.lang.ClassValue can be loaded on this runtime
    public static final boolean HAS_CLASS_VALUE;

    static {
        // Any Throwable, including linkage errors, leaves the flag false.
        boolean available = false;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable e) {}
        HAS_CLASS_VALUE = available;
    }
}
