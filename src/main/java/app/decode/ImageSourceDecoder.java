/*
 * Decodes an ImageDecoder source into a resource by turning Glide decode options into ImageDecoder
 * settings. decode reads the format, downsample strategy, hardware permission and preferred colour
 * space from the Options. It then builds a header listener that applies them once the image
 * dimensions are known, and hands the source, requested size and listener to the subclass's
 * decodeBitmap. The listener carries every allocator, sizing and colour choice, so they take
 * effect only if decodeBitmap passes it on to ImageDecoder.
 */
package app.decode;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.config.HardwareConfig;
import app.option.Options;
import app.resource.Resource;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

/**
 * Decodes {@link ImageDecoder.Source}s with {@link ImageDecoder}; requires API 28.
 *
 * @param <T> The type of resource returned by this decoder.
 */
@RequiresApi(Build.VERSION_CODES.P)
public abstract class ImageSourceDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {

    /**
     * Created once per decoder instance and consulted from every header callback to decide whether
     * hardware bitmaps may be used.
     */
    public final HardwareConfig hardwareConfig = HardwareConfig.getDefault();

    /**
     * Accepts every source whatever the options are, so any decoding failure surfaces from decode
     * instead.
     */
    @Override
    public final boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) {
        return true;
    }

    @Override
    @Nullable
    public final Resource<T> decode(
            @NonNull ImageDecoder.Source source, int width, int height, @NonNull Options options)
            throws IOException {
        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);

        // A missing option counts as false, so hardware allocation is only considered when the
        // option is explicitly true; the null check also avoids unboxing a null Boolean.
        boolean allowHardwareConfig = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && options
                .get(Downsampler.ALLOW_HARDWARE_CONFIG);

        final PreferredColorSpace preferredColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        return decodeBitmap(source, width, height,
                new ImageDecoder.OnHeaderDecodedListener() {
                    @SuppressLint("Override")
                    @Override
                    public void onHeaderDecoded(@NonNull ImageDecoder decoder,
                                                @NonNull ImageDecoder.ImageInfo info, @NonNull ImageDecoder.Source source) {
                        // The hardware check uses the requested width and height, not the
                        // intrinsic or resized size.
                        if (hardwareConfig.isHardwareConfigAllowed(width, height, allowHardwareConfig,
                                false)) {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                        } else {
                            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                        }
                        // Only PREFER_RGB_565 lowers the memory policy, which lets ImageDecoder
                        // pick a smaller pixel format; other formats keep its default policy.
                        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                        }

                        // Returning false makes a truncated or corrupt image fail with the
                        // DecodeException rather than yield a partly filled bitmap.
                        decoder.setOnPartialImageListener(
                                new ImageDecoder.OnPartialImageListener() {
                                    @Override
                                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                                        return false;
                                    }
                                });

                        Size size = info.getSize();

                        // Integer.MIN_VALUE requests the original size
                        int targetWidth =
                                width == Integer.MIN_VALUE ? size.getWidth() : width;
                        int targetHeight =
                                height == Integer.MIN_VALUE ? size.getHeight() : height;

                        // The strategy compares the intrinsic size with the target size. For
                        // example, a 4000x3000 image with a factor of 0.25 gives round(1000.0) x
                        // round(750.0), so 1000x750 is set as the target size.
                        float scaleFactor =
                                downsampleStrategy.getScaleFactor(
                                        size.getWidth(), size.getHeight(), targetWidth, targetHeight);

                        int resizedWidth = Math.round(scaleFactor * size.getWidth());
                        int resizedHeight = Math.round(scaleFactor * size.getHeight());

                        // Checked first so the message string is only built when verbose logging
                        // is enabled for this tag.
                        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                            Log.v("ImageDecoder", new StringBuilder()
                                    .append("Resizing from [")
                                    .append(size.getWidth())
                                    .append("x")
                                    .append(size.getHeight())
                                    .append("] to [")
                                    .append(resizedWidth)
                                    .append("x")
                                    .append(resizedHeight)
                                    .append("] scaleFactor: ")
                                    .append(scaleFactor)
                                    .toString());
                        }

                        decoder.setTargetSize(resizedWidth, resizedHeight);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // Display P3 is chosen only when it was requested and the source's own
                            // colour space is wide gamut; a missing or narrow colour space falls
                            // back to sRGB.
                            boolean isP3Eligible =
                                    preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                                            && info.getColorSpace() != null
                                            && info.getColorSpace().isWideGamut();
                            decoder.setTargetColorSpace(
                                    ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                        }
                    }
                });
    }

    /**
     * Subclasses run the actual decode here and wrap the result; width and height are the
     * requested values and may be Integer.MIN_VALUE.
     */
    public abstract Resource<T> decodeBitmap(
            ImageDecoder.Source source,
            int width,
            int height,
            ImageDecoder.OnHeaderDecodedListener listener)
            throws IOException;

}
