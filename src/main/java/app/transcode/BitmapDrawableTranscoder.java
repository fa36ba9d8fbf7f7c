/*
 * Wraps a decoded bitmap resource as a BitmapDrawable resource built against the given Resources,
 * and leaves the construction to BitmapDrawableFactory.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.BitmapDrawableFactory;
import app.cache2.Preconditions;
import app.engine.Resource;
import app.option.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
   public final Resources resources;

   public BitmapDrawableTranscoder(@NonNull Resources resources) {
      this.resources = Preconditions.checkNotNull(resources);
   }

   @Nullable
   @Override
   public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
      // The Resources captured at construction are passed along with every bitmap, so one
      // transcoder instance serves all requests.
      return BitmapDrawableFactory.obtain(this.resources, toTranscode);
   }
}
