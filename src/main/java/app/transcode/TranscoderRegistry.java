/*
 * Maps pairs of a source resource class and a target class to registered transcoders. register
 * appends entries in call order. getTranscoder returns the identity transcoder when the source
 * already fits the target; otherwise it returns the first matching entry, and it throws if none
 * matches. getTranscodeClasses lists the target class once for each way it can be reached, and
 * every access to the entry list holds the registry's lock.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
   /**
    * Entries stay in registration order, so earlier registrations win lookups, and duplicate
    * entries are accepted.
    */
   public final List<TranscoderEntry<?, ?>> entries = new ArrayList();

   @NonNull
   public <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
      synchronized(this) {
         // No conversion is needed when the resource already is of the requested class.
         if (transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.<Z>identity();
         }

         // The first match wins: if Bitmap to byte[] is registered twice, the second transcoder is
         // never returned.
         for (TranscoderEntry<?, ?> entry : this.entries) {
            if (entry.matches(resourceClass, transcodeClass)) {
               //noinspection unchecked
               return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
         }
      }

      // This is reached after the lock is released, and only when neither the identity case nor
      // any entry applied.
      throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
   }

   @NonNull
   public <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
      synchronized(this) {
         List<Class<R>> transcodeClasses = new ArrayList();
         if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
         }

         for (TranscoderEntry<?, ?> entry : this.entries) {
            if (entry.matches(resourceClass, transcodeClass)) {
               // The requested class is added once for each matching entry, so two matching
               // entries give a list holding it twice; an empty list means the target cannot be
               // reached.
               transcodeClasses.add(transcodeClass);
            }
         }

         return transcodeClasses;
      }
   }

   public <Z, R> void register(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
      synchronized(this) {
         this.entries.add(new TranscoderEntry(resourceClass, transcodeClass, transcoder));
      }
   }

   public static final class TranscoderEntry<Z, R> {
      /**
       * The source side of the entry, filled from the resourceClass argument of register.
       */
      public final Class<Z> dataClass;
      public final Class<R> resourceClass;
      public final ResourceTranscoder<Z, R> transcoder;

      public TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
         this.dataClass = dataClass;
         this.resourceClass = resourceClass;
         this.transcoder = transcoder;
      }

      public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
         // An entry matches when the requested source is its source class or a subclass of it, and
         // its output class is the requested target or a subclass of it. For example, an entry for
         // Drawable to byte[] matches a request from BitmapDrawable, but an entry for
         // BitmapDrawable does not match a request from Drawable.
         return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
      }
   }
}
