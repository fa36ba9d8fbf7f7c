package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Stand-in for GlideWebpDecoder's WebpDrawableTransformation (the library cannot be had): applies
 * a bitmap transformation to the frame of a WebpDrawable.
 */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @NonNull
    @Override
    public Resource<WebpDrawable> transform(@NonNull Context context, @NonNull Resource<WebpDrawable> resource,
                                            int outWidth, int outHeight) {
        Bitmap frame = resource.get().getFirstFrame();
        Resource<Bitmap> frameResource = BitmapResource.obtain(frame, Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = wrapped.transform(context, frameResource, outWidth, outHeight);
        if (transformed == frameResource) {
            return resource;
        }
        // A changed frame gives a new one-frame drawable here, unlike the library, which sets the
        // transformation on the same drawable for all frames and returns the same resource.
        return new SimpleResource<>(new WebpDrawable(context.getResources(), transformed.get()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }
}
