package media.cache;

import java.io.File;

import imageoptions.Key;
import storage.EntryWriter;

/**
 * A file store keyed by Key: writeTo fills an entry through the writer, and getFile locates it.
 */
public interface ResourceFileCache {
    void writeTo(Key key, EntryWriter writer);

    File getFile(Key key);
}
