package cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * A video cache: prepares a player to play a URL through the cache and clears or checks cached
 * URLs.
 */
public interface MediaCacheManager {

    void clearCache(Context context, File cacheWriteDir, String cacheWriteKey);

    boolean checkCached(Context context, File cacheWriteDir, String cacheWriteKey);

    void setCacheListener(CacheListener listener);

    boolean hasCached();

    void prepareCache(Context context, tv.danmaku.ijk.media.player.b_2 mediaPlayer, String url,
                      Map<String, String> headers, File cacheWriteDir);

    void release();

    /** Told how far a cached file is available; cache managers that cannot tell ignore it. */
    interface CacheListener {
    }
}
