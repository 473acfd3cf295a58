package media.cache;

import java.io.File;

import imageoptions.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

/**
 * A file store keyed by Key: put fills an entry through the writer, and get locates it.
 */
public interface ResourceFileCache {
    void put(Key key, DiskCache.Writer writer);

    File get(Key key);
}
