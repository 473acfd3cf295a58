package ads.support;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

public final class SoftValueCache {
    public volatile SoftReference strongRef;

    // returns the cached value, creating and caching a new one once it has been collected
    public final synchronized Object getOrCreate(Function0 createFn) {
        // strongRef must be assigned before the first call; nothing here initialises it. The lock
        // allows only one creation at a time.
        Object cached = strongRef.get();
        if (cached != null) {
            return cached;
        }
        Object created = createFn.invoke();
        strongRef = new SoftReference<>(created);
        return created;
    }
}
