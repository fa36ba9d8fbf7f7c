/*
 * A Key that turns a resource into a new one for a target width and height.
 */
package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.Resource;

public interface Transformation<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
