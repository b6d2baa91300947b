package app.cache;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import app.key.CacheKey;
import app.resource.Resource;
import app.util.SizedCache;

public class LruMemoryCache extends SizedCache<CacheKey, Resource<?>> implements MemoryCache {

    private ResourceRemovedListener listener;

    public LruMemoryCache(int size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Levels at or above TRIM_MEMORY_MODERATE empty the cache.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            // Levels from TRIM_MEMORY_BACKGROUND up to MODERATE halve the budget, e.g. max 100
            // keeps at most 50. Lower levels change nothing.
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setListener(ResourceRemovedListener listener) {
        this.listener = listener;
    }

    /**
     * Entry sizes use Resource.getSize units, so the constructor size must be in those units too.
     */
    @Override
    protected int sizeOf(Resource<?> item) {
        return item.getSize();
    }

    @Override
    protected void onItemEvicted(CacheKey key, Resource<?> item) {
            // The listener is optional, and an eviction with none set only removes the entry.
            if (listener != null) {
                listener.onResourceRemoved(item);
            }
    }
}
