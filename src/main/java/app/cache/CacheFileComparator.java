/*
 * Adapts a static comparison on CacheStrategy to the raw Comparator interface, so that one shared
 * instance can order cache files by it.
 */
package app.cache;

import io.sentry.cache.CacheStrategy;

import java.io.File;
import java.util.Comparator;

public final class CacheFileComparator
  implements Comparator
{
  public static final CacheFileComparator instance = new CacheFileComparator();

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    // Both arguments are cast to File, so passing anything else throws ClassCastException.
    return CacheStrategy.a((File)paramObject1, (File)paramObject2);
  }
}
