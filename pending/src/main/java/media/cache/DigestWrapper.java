/*
 * Pairs a MessageDigest with the PoolState an object pool needs, so digests can be reused across
 * key computations.
 */
package media.cache;

import java.security.MessageDigest;

import pool.PoolState;
import pool.Poolable;

public final class DigestWrapper implements Poolable {
    public final MessageDigest digest;
    public final PoolState pool = new PoolState();

    @Override
    public final PoolState getPoolState() {
        return this.pool;
    }

    public DigestWrapper(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }
}
