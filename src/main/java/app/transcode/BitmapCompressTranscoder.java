/*
 * Encodes a decoded bitmap as a compressed byte array using a fixed format and quality, and
 * releases the bitmap resource once encoding is finished.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bytes.BytesResource;
import app.engine.Resource;
import app.option.Options;

import java.io.ByteArrayOutputStream;

public class BitmapCompressTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    /**
     * Defaults to JPEG at quality 100, the highest value Bitmap.compress accepts.
     */
    public BitmapCompressTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(this.format, this.quality, os);
        // The source is recycled only after compress has finished writing, and toByteArray copies
        // the bytes out of the stream, so the result does not depend on the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
