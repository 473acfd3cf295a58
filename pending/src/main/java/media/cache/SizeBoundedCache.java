/*
 * An LruCache of FavoriteWallpapersRequest values that weighs each entry by getSize, with null
 * counting as 1. Evicted non-null values go to the listener's recycler, and memory-trim levels
 * shrink the cache.
 */
package media.cache;

import engine.CheckUserErrorListener;
import engine.FavoriteWallpapersRequest;
import imageoptions.Key;
import lru.LruCache;

public final class SizeBoundedCache extends LruCache {
    public EvictionListener listener;

    public SizeBoundedCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object item) {
        FavoriteWallpapersRequest favoriteWallpapersRequest = (FavoriteWallpapersRequest) item;
        return favoriteWallpapersRequest == null ? 1 : favoriteWallpapersRequest.getSize();
    }

    @Override
    public final void onItemEvicted(Object keyObject, Object value) {
        Key key = (Key) keyObject;
        FavoriteWallpapersRequest favoriteWallpapersRequest = (FavoriteWallpapersRequest) value;
        EvictionListener listener = this.listener;
        if (listener != null && favoriteWallpapersRequest != null) {
            ((CheckUserErrorListener) listener).recycler.recycle(favoriteWallpapersRequest, true);
        }
    }

    // 40 and above: app in background or worse; 20 and 15: UI hidden or running critical
    public final void onTrimMemory(int level) {
        // Example: level 40 or 60 empties the cache, level 20 or 15 halves it, so a max size of
        // 1000 trims to 500, and level 10 does nothing.
        if (level >= 40) {
            trimToSize(0);
        } else if (level >= 20 || level == 15) {
            long currentMaxSize;
            synchronized (this) {
                currentMaxSize = this.maxSize;
            }
            trimToSize(currentMaxSize / 2);
        }
    }
}
