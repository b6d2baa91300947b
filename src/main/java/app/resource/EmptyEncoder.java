/*
 * Glide Encoder that writes nothing: encode returns false without touching the stream, getId is
 * empty, and one shared instance is cast to any type parameter.
 */
package app.resource;

import java.io.OutputStream;

import com.bumptech.glide.load.Encoder;

public class EmptyEncoder<T> implements Encoder<T> {


    private static final EmptyEncoder<?> INSTANCE = new EmptyEncoder<>();

    @SuppressWarnings("unchecked")
    public static <T> Encoder<T> getInstance() {
        return (Encoder<T>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }


    @Override
    public boolean encode(T image, OutputStream os) {
        return false;
    }
}
