package ads.support;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

public final class SoftValueCache {
    public volatile SoftReference strongRef = new SoftReference(null);

    // returns the cached value, creating and caching a new one once it has been collected
    public final synchronized Object getOrCreate(Function0 createFn) {
        // strongRef starts empty, so the first call creates the value. The lock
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
