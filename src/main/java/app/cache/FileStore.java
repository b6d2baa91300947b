package app.cache;

import java.io.File;

import com.bumptech.glide.load.Key;

/**
 * All three operations are addressed by a Key alone; a FileCheck is supplied per write.
 */
public interface FileStore {

    interface FileCheck {
        boolean accept(File file);
    }

    File fileFor(Key key);

    void write(Key key, FileCheck check);

    void delete(Key key);

    interface StoreProvider {
        FileStore getStore();
    }

}
