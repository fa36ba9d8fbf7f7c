package exoplayer.bridge;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;

/**
 * The Exo player's source helper: asks the registered CacheSourceFactory for the media source of a
 * URL, and clears or checks the files cached for a URL (one file a URL in the cache dir, by default
 * cacheDir/exo).
 */
public class CacheManager {
    private static CacheSourceFactory listener;

    private boolean cached;

    public static void setListener(CacheSourceFactory listener) {
        CacheManager.listener = listener;
    }

    /**
     * The listener's source for the URL, or null when no listener is set or it gives none, in which
     * case the player plays the URL itself. Notes whether the URL is already cached.
     */
    public MediaSource getMediaSource(Context context, String url, boolean preview, boolean cacheEnable,
                                      boolean looping, File cacheDir) {
        cached = cacheEnable && checkCached(context, cacheDir, url);
        return listener == null ? null : listener.createDataSource(url, preview, cacheEnable, looping, cacheDir);
    }

    /** Whether the last source asked for came from the cache. */
    public boolean hasCached() {
        return cached;
    }

    /** Deletes the file cached for the key, or every cached file when the key is null. */
    public static void clearCache(Context context, File cacheDir, String key) {
        File dir = dir(context, cacheDir);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (key == null || file.getName().equals(fileName(key))) {
                file.delete();
            }
        }
    }

    public static boolean checkCached(Context context, File cacheDir, String key) {
        return key != null && new File(dir(context, cacheDir), fileName(key)).isFile();
    }

    private static File dir(Context context, File cacheDir) {
        return cacheDir != null ? cacheDir : new File(context.getCacheDir(), "exo");
    }

    private static String fileName(String key) {
        return Integer.toHexString(key.hashCode());
    }
}
