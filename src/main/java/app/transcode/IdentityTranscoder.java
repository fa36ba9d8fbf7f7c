/*
 * Passes a resource through unchanged, for cases where the source type already satisfies the
 * requested type.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.engine.Resource;
import app.option.Options;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
   /**
    * One shared instance serves every type parameter, because transcode keeps no state and returns
    * its input; identity() casts it to the caller's types.
    */
   public static final IdentityTranscoder<?> instance = new IdentityTranscoder();

   public static <Z> ResourceTranscoder<Z, Z> identity() {
      //noinspection unchecked
      return (ResourceTranscoder<Z, Z>) instance;
   }

   @Nullable
   @Override
   public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
      return toTranscode;
   }
}
