/*
 * Supplies a frame decoder with bitmaps and byte and int arrays, and takes them back when it is
 * done. Bitmaps always go through the bitmap pool. Arrays come from the array pool when one was
 * given; otherwise they are newly allocated and are simply dropped on release.
 */
package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import decoder.FrameDecoder.BitmapProvider;

import pool.ArrayPool;
import pool.BitmapPool;

public final class GifBitmapProvider implements BitmapProvider {

  public final BitmapPool pool;
  /**
   * May be null. Every array method checks it first, so without it no array pooling happens at
   * all.
   */
  @Nullable public final ArrayPool arrayPool;

  public GifBitmapProvider(BitmapPool pool, @Nullable ArrayPool arrayPool) {
    this.pool = pool;
    this.arrayPool = arrayPool;
  }

  @NonNull
  @Override
  public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config) {
    // The requested width, height and config are passed to the pool unchanged.
    return pool.get(width, height, config);
  }

  @NonNull
  @Override
  public byte[] obtainByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    }

    return arrayPool.get(size, byte[].class);
  }

  @NonNull
  @Override
  public int[] obtainIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    }

    return arrayPool.get(size, int[].class);
  }

  @Override
  public void releaseBitmap(@NonNull Bitmap bitmap) {
    pool.put(bitmap);
  }

  @Override
  public void releaseByteArray(@NonNull byte[] bytes) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.put(bytes);
  }

  @Override
  public void releaseIntArray(@NonNull int[] ing) {
    if (arrayPool == null) {
      return;
    }

    arrayPool.put(ing);
  }
}
