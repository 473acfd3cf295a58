/*
 * Names one setting by a non-empty string key, with a default value and a KeyUpdater that writes
 * it into a cache digest. Equality and hash use only the key, so two options with the same key but
 * different defaults are equal.
 */
package imageoptions;

import android.text.TextUtils;

import service.ServiceHelper;

public final class Option {
    public static final ServiceHelper EMPTY_UPDATER = new ServiceHelper(1);
    public final String key;
    /**
     * Cached UTF-8 bytes of the key, filled on first use by Options.updateDiskCacheKey; volatile
     * so other threads see the filled array.
     */
    public volatile byte[] keyBytes;
    public final KeyUpdater updater;
    public final Object value;

    public Option(String key, Object value, KeyUpdater keyUpdater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = keyUpdater;
    }

    /**
     * Builds an option with EMPTY_UPDATER. Note the argument order: value first, key second.
     */
    public static Option memory(Object obj, String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
