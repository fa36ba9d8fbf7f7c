package com.bumptech.glide.integration.webp.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for GlideWebpDecoder's WebpDrawable (the animated WebP drawable; the decoder library and
 * its native part cannot be had). It holds one frame. No decoder is registered, so Glide never
 * produces one: the app names the class as the key of a WebP-only transformation.
 */
public class WebpDrawable extends BitmapDrawable {

    public WebpDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }

    public Bitmap getFirstFrame() {
        return getBitmap();
    }
}
