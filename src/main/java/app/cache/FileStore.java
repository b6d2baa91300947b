package app.cache;

import java.io.File;

import app.key.CacheKey;

/**
 * All three operations are addressed by a CacheKey alone; a FileCheck is supplied per write.
 */
public interface FileStore {

    interface FileCheck {
        boolean accept(File file);
    }

    File fileFor(CacheKey key);

    void write(CacheKey key, FileCheck check);

    void delete(CacheKey key);

    interface StoreProvider {
        FileStore getStore();
    }

}
