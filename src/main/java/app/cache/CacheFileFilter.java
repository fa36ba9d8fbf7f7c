/*
 * Exposes a static EnvelopeCache check as one shared, stateless FilenameFilter that directory
 * listings can reuse.
 */
package app.cache;

import io.sentry.cache.EnvelopeCache;

import java.io.File;
import java.io.FilenameFilter;

public final class CacheFileFilter
  implements FilenameFilter
{
  public static final CacheFileFilter instance = new CacheFileFilter();

  @Override
  public final boolean accept(File paramFile, String paramString)
  {
    return EnvelopeCache.b(paramFile, paramString);
  }
}
