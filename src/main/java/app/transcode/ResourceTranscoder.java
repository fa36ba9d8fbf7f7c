/*
 * Converts a resource of one type into a resource of another; an implementation may return null
 * when it cannot convert its input.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;
import app.option.Options;

public interface ResourceTranscoder<Z, R> {
   @Nullable
   Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
