/*
 * Chains several Transformation instances into one: transform feeds each step's output into the
 * next, and the cache key, equality and hash all derive from the ordered list. Two chains holding
 * the same steps in a different order therefore count as different.
 */
package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import resource.Resource;

public class MultiTransformation<T> implements Transformation<T> {
    public final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation... transformationArr) {
        // At least one transformation is required, so an empty array throws
        // IllegalArgumentException; the stored list is a fixed-size view backed by the given
        // array.
        if (transformationArr.length != 0) {
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each step writes into the same digest in list order, so reordering steps changes the
        // key.
        for (Transformation<T> transformation : this.transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    @NonNull
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> original, int width, int height) {
        Resource<T> result = original;
        for (Transformation<T> next : this.transformations) {
            // With steps A then B: A's output is kept while B runs, then recycled if B returned a
            // different resource; the original input is never recycled here, and the last output
            // is returned.
            Resource<T> temp = next.transform(context, result, width, height);
            // Recycle intermediate results that are neither the input nor the new output
            if (!(result == null || result.equals(original) || result.equals(temp))) {
                result.recycle();
            }
            result = temp;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) o).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
