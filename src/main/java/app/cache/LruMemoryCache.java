/*
 * Acts as Glide's memory cache on top of an LruCache. Each entry is weighed by Resource.getSize,
 * so the size limit is in those units. The cache shrinks or empties when the system reports memory
 * pressure. Every evicted resource is handed to the registered removal listener.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class LruMemoryCache extends LruCache<Key, Resource<?>> implements MemoryCache {

    private ResourceRemovedListener listener;

    public LruMemoryCache(int size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // For example, with a limit of 100, a level from TRIM_MEMORY_BACKGROUND up to just below
        // TRIM_MEMORY_MODERATE trims the cache to 50. MODERATE or higher empties it completely.
        // Lower levels, such as UI_HIDDEN, leave it unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getSize(Resource<?> item) {
        return item.getSize();
    }

    @Override
    protected void onItemEvicted(Key key, Resource<?> item) {
            // Until a listener is set, evictions pass without notice.
            if (listener != null) {
                listener.onResourceRemoved(item);
            }
    }
}
