/*
 * Adapts the MediaCacheManager contract to the Exo-backed player. Clearing and cache checks go
 * straight to static CacheManager methods, while prepareCache stores the player's helper as the
 * cache instance, switches caching on with the given directory and passes the parsed URL and
 * headers to the player. hasCached reads that stored instance, so it answers false before
 * prepareCache has run and again after release clears it.
 */
package exoplayer.bridge;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

import cache.MediaCacheManager;

public class ExoCacheManager implements MediaCacheManager {

    public CacheManager cache;

    @Override
    public void clearCache(final Context context, final File cacheWriteDir, final String cacheWriteKey) {
        CacheManager.clearCache(context, cacheWriteDir, cacheWriteKey);
    }

    @Override
    public boolean checkCached(final Context context,final File cacheWriteDir, final String cacheWriteKey) {
        return CacheManager.checkCached(context,cacheWriteDir, cacheWriteKey);
    }

    @Override
    public void setCacheListener(final CacheListener listener) {
        // Unused for exo player.
    }

    @Override
    public boolean hasCached() {
        return cache != null && cache.hasCached();
    }

    @Override
    public void prepareCache(final Context context, final tv.danmaku.ijk.media.player.b_2 mediaPlayer, final String url,
                  final Map<String, String> headers, final File cacheWriteDir) {
        // Only the Exo-backed player offers the helper and cache setters used below, so any other
        // player type is refused with an exception.
        if (!(mediaPlayer instanceof tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer)) {
            throw new UnsupportedOperationException("ExoPlayerCacheManager only support IjkExo2MediaPlayer");
        }
        tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer exoPlayer = (tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer) mediaPlayer;
        cache = exoPlayer.getExoHelper();
        exoPlayer.setCache(true);
        exoPlayer.setCacheDir(cacheWriteDir);
        exoPlayer.W(context, Uri.parse(url), headers);
    }

    @Override
    public void release() {
        cache = null;
    }

}
