package app.resource;

import load.ResourceTransformation;

import engine.Resource;

public class EmptyTransformation <T> implements ResourceTransformation<T> {

    private static final ResourceTransformation<?> INSTANCE = new EmptyTransformation<>();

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
