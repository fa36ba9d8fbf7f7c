/*
 * Turns a drawable resource into bytes by choosing a transcoder from the drawable's runtime type.
 * For a bitmap drawable, its bitmap is rewrapped with the pool and sent to the bitmap transcoder.
 * A GIF drawable is recast and sent to the GIF transcoder, and any other drawable yields null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bitmap.BitmapResource;
import app.engine.Resource;
import app.option.Options;
import app.pool.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final BitmapPool pool;
   public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
   public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

   public DrawableBytesTranscoder(@NonNull BitmapPool pool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
      this.pool = pool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.gifTranscoder = gifTranscoder;
   }

   @Nullable
   @Override
   public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
      Drawable drawable = toTranscode.get();
      if (drawable instanceof BitmapDrawable) {
         ResourceTranscoder<Bitmap, byte[]> transcoder = this.bitmapTranscoder;
         // A new bitmap resource is built around the drawable's bitmap and the shared pool,
         // because the bitmap transcoder takes a Resource of Bitmap, not of Drawable.
         return transcoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.pool), options);
      } else if (drawable instanceof GifDrawable) {
         return this.gifTranscoder.transcode(asGifResource(toTranscode), options);
      } else {
         // Other drawables, such as a ColorDrawable, have no byte encoding here and yield null,
         // which the Nullable return type allows.
         return null;
      }
   }

   @NonNull
   public static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> drawableResource) {
      return (Resource<GifDrawable>) (Resource) drawableResource;
   }
}
