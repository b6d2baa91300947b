package app.resource;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps one non-null value as a resource. Recycling releases nothing, and the size is always 1,
 * whatever the data holds.
 */
public class SimpleResource<T> implements Resource<T> {

    protected final T data;

    /**
     * Constructor.
     *
     * @param data The data that should represent the resource.
     */
    public SimpleResource(T data) {
        Objects.requireNonNull(data, "Data must not be null");
        this.data = data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final T get(){
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

}
