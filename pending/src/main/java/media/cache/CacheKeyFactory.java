/*
 * Maps a Key to a hex string. The key is fed to a pooled MessageDigest, and getKey memoizes each
 * result in an LruCache sized 1000, calling digestKey only on a miss. The pooled wrapper is
 * released in finally, so it returns to the pool even when hashing throws.
 */
package media.cache;

import factory.ObjectFactory;
import hex.TrackSelectionHolder;
import imageoptions.Key;
import lru.LruCache;
import pool.ObjectPool;
import pool.Pools;

public final class CacheKeyFactory {
    public final LruCache sizeCache = new LruCache(1000);
    public final ObjectPool digestPool = Pools.create(10, new ObjectFactory(5));

    public final String digestKey(Key key) {
        DigestWrapper digestWrapper = (DigestWrapper) this.digestPool.acquire();
        String str;
        try {
            key.updateDiskCacheKey(digestWrapper.digest);
            byte[] bytes = digestWrapper.digest.digest();
            // hex-encode the digest into the shared buffer
            char[] buffer = TrackSelectionHolder.hexBuffer;
            // The hex buffer is a static array shared by all callers, so this lock stops
            // concurrent calls from overwriting each other's digits before the String copy is
            // taken.
            synchronized (buffer) {
                for (int i = 0; i < bytes.length; i++) {
                    byte value = bytes[i];
                    int index = i * 2;
                    char[] digits = TrackSelectionHolder.hexDigits;
                    // Each byte fills two slots: byte 0xA3 at index i uses table indices 10 and 3,
                    // written at positions 2i and 2i+1.
                    buffer[index] = digits[(value & 0xff) >>> 4];
                    buffer[index + 1] = digits[value & 0xf];
                }
                str = new String(buffer);
            }
        } finally {
            this.digestPool.release(digestWrapper);
        }
        return str;
    }

    public final String getKey(Key key) {
        String str;
        synchronized (this.sizeCache) {
            str = (String) this.sizeCache.get(key);
        }
        if (str == null) {
            str = digestKey(key);
        }
        synchronized (this.sizeCache) {
            this.sizeCache.put(key, str);
        }
        return str;
    }
}
