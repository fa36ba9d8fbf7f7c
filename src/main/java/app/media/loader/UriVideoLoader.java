/*
 * Model loader that turns a video Uri into a thumbnail InputStream, only for the default frame at
 * a valid size; every other request gets null load data. The nested factory makes a new loader on
 * each build call.
 */
package app.media.loader;

import model.loader.ModelLoader;
import model.loader.ModelLoaderFactory;
import model.loader.MultiModelFactory;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.option.Options;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import key.ObjectKey;

import mediastore.VideoThumbnails;
import mediastore.VideoUris;

public class UriVideoLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public UriVideoLoader(Context context) {
        // Keeps the application context, so the loader does not hold the shorter-lived context it
        // was given.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // 要加载的 Uri 是视频
        return VideoUris.isVideoUri( model);
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (VideoUris.isValidSize(width, height) && isDefaultFrame(options)) { // 加载视频的默认帧
            // The cache key is the Uri alone; width, height and options do not change it.
            return new LoadData<>(new ObjectKey(model), VideoThumbnails.getThumbnail(context, model));
        }
        return null;
    }

    public final boolean isDefaultFrame(Options options) {
        @Nullable Long time = options.get(VideoDecoder.TARGET_FRAME); // 视频帧时间
        // Null is checked before the unboxing compare: TARGET_FRAME unset gives false, -1 gives
        // true, and a real time such as 1000 gives false.
        return time != null && time == -1;
    }

    /**
     * Factory for {@link UriVideoLoader}s.
     */
    public static class UriVideoLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public UriVideoLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelFactory multiFactory) {
            return new UriVideoLoader(context);
        }
    }
}
