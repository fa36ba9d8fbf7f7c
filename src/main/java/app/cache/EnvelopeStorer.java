/*
 * Stores a Sentry envelope in the given envelope cache, passing null as the second argument to
 * store.
 */
package app.cache;

import io.sentry.SentryEnvelope;
import io.sentry.cache.IEnvelopeCache;

public final class EnvelopeStorer
{
  public static void storeEnvelope(IEnvelopeCache paramIEnvelopeCache, SentryEnvelope paramSentryEnvelope)
  {
    paramIEnvelopeCache.store(paramSentryEnvelope, null);
  }
}
