/*
 * Wraps one ConcurrentHashMap, created empty and exposed as a public field.
 */
package ads.support;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerRegistry {
    public final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
