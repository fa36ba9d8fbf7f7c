package app.decode;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.option.Transformation;
import app.resource.Resource;

/**
 * Takes a resource and returns it with no changes.
 *
 * @param <T> The type of the resource.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One raw instance serves every T. The unchecked cast in getInstance holds because transform
     * only returns its argument.
     */
    @SuppressWarnings("rawtypes")
    public static final Transformation<?> IDENTITY = new IdentityTransformation();

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Nothing is added to the digest, so applying this transformation leaves the cache key
     * unchanged.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
