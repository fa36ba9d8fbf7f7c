package cache;

/**
 * Chooses the cache manager class the video player uses.
 */
public final class CacheFactory {
    private static Class<? extends MediaCacheManager> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<? extends MediaCacheManager> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }
}
