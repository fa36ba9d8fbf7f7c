/*
 * Encoder for Resource values that also reports, for given Options, which EncodeStrategy to use.
 */
package app.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import resource.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
