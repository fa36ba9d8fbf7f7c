/*
 * Declares two GIF option keys: the decode format, defaulting to DecodeFormat.DEFAULT, and a flag
 * that disables animation, defaulting to false.
 */
package gif;

import app.option.Option;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions {
  public static final Option<DecodeFormat> DECODE_FORMAT = Option.ofKeyValue(
      "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.DEFAULT);
  /** Disables animation for gifs. */
  public static final Option<Boolean> DISABLE_ANIMATION = Option.ofKeyValue(
      "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
      Boolean.FALSE);
}
