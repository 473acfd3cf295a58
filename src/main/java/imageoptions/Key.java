/*
 * Contract for cache keys: each writes itself into a MessageDigest and redeclares equals and
 * hashCode.
 */
package imageoptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
