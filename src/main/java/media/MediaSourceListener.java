package media;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import exoplayer.bridge.CacheSourceFactory;

import java.io.File;

/**
 * The app's media source hook for the Exo player, registered at start. The app builds no source of
 * its own, so it gives none and the player plays each URL as it is.
 */
public class MediaSourceListener implements CacheSourceFactory {
    private final Context context;

    public MediaSourceListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public MediaSource createDataSource(String file, boolean cacheIgnore, boolean cacheEnable, boolean cacheWhenPlay,
                                        File cacheWriteDir) {
        return null;
    }
}
