package cache;

/**
 * Chooses the cache manager class the video player uses; each player gets a new instance of it.
 */
public final class CacheFactory {
    private static Class<? extends MediaCacheManager> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<? extends MediaCacheManager> cacheManager) {
        CacheFactory.cacheManager = cacheManager;
    }

    /** A new instance of the chosen class (it needs a public no-argument constructor). */
    public static MediaCacheManager getCacheManager() {
        try {
            return cacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cacheManager, e);
        }
    }
}
