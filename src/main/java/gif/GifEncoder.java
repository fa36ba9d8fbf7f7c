package gif;

import androidx.annotation.NonNull;

import app.option.Options;
import app.option.ResourceEncoder;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

import resource.Resource;

/**
 * Writes a GifDrawable's content to the given file and reports through the return value whether
 * the write completed.
 */
public class GifEncoder implements ResourceEncoder<GifDrawable> {

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
    // Encoding the GifDrawable doesn't actually re-encode the GifDrawable. We stream it's content
    // directly instead.
    return EncodeStrategy.SOURCE;
  }

  @Override
  public boolean write(@NonNull Resource<GifDrawable> resource, @NonNull File file, @NonNull Options options) {
    GifDrawable drawable = resource.get();
    // Becomes true only once the write call returns without an IOException.
    boolean success = false;
    try {
      com.bumptech.glide.util.a_2.e(drawable.c(), file);
      success = true;
    } catch (IOException e) {
      // a failed write is reported through the return value
    }
    return success;
  }
}
