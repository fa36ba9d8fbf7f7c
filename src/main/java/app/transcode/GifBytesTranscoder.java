/*
 * Extracts the raw bytes behind a GIF drawable by reading its backing ByteBuffer and copying the
 * contents into a byte array resource.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bytes.BytesResource;
import app.engine.Resource;
import app.option.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
   @Nullable
   @Override
   public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
      GifDrawable gifData = toTranscode.get();
      ByteBuffer byteBuffer = gifData.getBuffer();
      // Unlike the bitmap compress transcoder, this one does not recycle the input resource after
      // copying.
      return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
   }
}
