/*
 * Wraps a GifDrawable as a resource. Its size comes from drawable.i(). Recycling stops the
 * animation before calling k(). Initializing calls prepareToDraw on the bitmap returned by e().
 */
package gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import drawable.DrawableResource;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

  public GifDrawableResource(GifDrawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<GifDrawable> getResourceClass() {
    return GifDrawable.class;
  }

  @Override
  public int getSize() {
    return drawable.i();
  }

  @Override
  public void recycle() {
    drawable.stop();
    drawable.k();
  }

  @Override
  public void initialize() {
    drawable.e().prepareToDraw();
  }
}
