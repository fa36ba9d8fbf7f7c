/*
 * Applies a bitmap transformation to a GIF. It runs the transformation on the bitmap from the
 * drawable's e() and hands both the transformation and its output to the drawable's m(). The same
 * GIF resource is then returned. Equality, hash code and the disk cache key all come from the
 * wrapped transformation.
 */
package gif;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.cache2.Preconditions;
import app.option.Transformation;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import bitmap.BitmapResource;

import java.security.MessageDigest;

import image.ImageLoader;

import resource.Resource;

import pool.BitmapPool;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> wrapped;

  public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    // Fails at construction on null, because every method dereferences wrapped.
    this.wrapped = Preconditions.checkNotNull(wrapped);
  }

  @Override
  @NonNull
  public Resource<GifDrawable> transform(@NonNull final Context context, @NonNull final Resource<GifDrawable> resource, int outWidth, int outHeight) {
    final GifDrawable drawable = resource.get();
    final BitmapPool bitmapPool = ImageLoader.get(context).getBitmapPool();

    final Resource<Bitmap> bitmapResource = new BitmapResource(drawable.e(), bitmapPool);
    final Resource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
    // A different result means the temporary wrapper is no longer needed and is recycled. When the
    // same resource comes back, recycling it would free the bitmap that is read just below.
    if (!bitmapResource.equals(transformed)) {
      bitmapResource.recycle();
    }

    final Bitmap firstFrame = transformed.get();
    drawable.m(wrapped, firstFrame);
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
     GifDrawableTransformation other = (GifDrawableTransformation) o;
      return wrapped.equals(other.wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
