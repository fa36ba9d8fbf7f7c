/*
 * Wraps one non-null value as a Resource: the constructor rejects null through Preconditions, get
 * returns that same object, recycle releases nothing, and getSize reports a fixed size of 1
 * whatever the value.
 */
package app.decode;

import androidx.annotation.NonNull;

import app.cache2.Preconditions;
import app.resource.Resource;

public class SimpleResource<T> implements Resource<T> {
    public final T value;

    public SimpleResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    @NonNull
    public Class<T> getResourceClass() {
        return (Class<T>) value.getClass();
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public final T get() {
        return value;
    }

    /** Does nothing by default. */
    @Override
    public void recycle() {
        // Do nothing by default;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
