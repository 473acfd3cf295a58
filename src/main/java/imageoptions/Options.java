/*
 * Holds option values keyed by Option and turns them into cache-key bytes. updateDiskCacheKey
 * walks the map in its stored order and passes each option's key bytes and value to that option's
 * own updater. getValue falls back to the option's default when there is no entry. Equality and
 * hash come from the map alone.
 */
package imageoptions;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap options = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        SimpleArrayMap map = this.options;
        for (int i = 0; i < map.size(); i++) {
            Option option = (Option) map.keyAt(i);
            Object value = this.options.valueAt(i);
            KeyUpdater keyUpdater = option.updater;
            // The key is encoded once and cached on the Option for later calls.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            keyUpdater.update(option.keyBytes, value, messageDigest);
        }
    }

    public final Object getValue(Option option) {
        // containsKey is checked first, so an entry mapped to null returns null instead of the
        // default.
        return this.options.containsKey(option) ? this.options.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            return this.options.equals(((Options) o).options);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.options.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.options + '}';
    }
}
