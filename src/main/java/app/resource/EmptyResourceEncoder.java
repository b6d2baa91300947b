/*
 * Glide ResourceEncoder counterpart of EmptyEncoder: encode returns false without writing to the
 * stream, getId is empty, and getInstance hands out one shared instance for every T through an
 * unchecked cast.
 */
package app.resource;

import java.io.OutputStream;

import com.bumptech.glide.load.ResourceEncoder;

import com.bumptech.glide.load.engine.Resource;

public class EmptyResourceEncoder<T> implements ResourceEncoder<T> {

    private static final EmptyResourceEncoder<?> INSTANCE = new EmptyResourceEncoder<>();

    @SuppressWarnings("unchecked")
    public static <T> EmptyResourceEncoder<T> getInstance() {
        return (EmptyResourceEncoder<T>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }


    @Override
    public boolean encode(Resource<T> image, OutputStream os) {
        return false;
    }
}
