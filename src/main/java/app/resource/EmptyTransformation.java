/*
 * Glide Transformation that changes nothing: transform returns the same Resource whatever size is
 * requested, getId is empty, and one shared instance serves every type parameter through an
 * unchecked cast.
 */
package app.resource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public class EmptyTransformation <T> implements Transformation<T> {

    private static final Transformation<?> INSTANCE = new EmptyTransformation<>();

    @SuppressWarnings("unchecked")
    public static <T> EmptyTransformation<T> getInstance() {
        return (EmptyTransformation<T>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

}
