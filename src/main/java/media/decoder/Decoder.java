package media.decoder;

import androidx.annotation.Nullable;

/**
 * A decoder.
 *
 * @param <I> The type of input buffer to dequeue.
 * @param <O> The type of output buffer to dequeue.
 * @param <E> The type of exception thrown on failure.
 */
public interface Decoder<I, O, E extends Exception> {

  /**
   * Returns the next input buffer.
   *
   * <p>The returned buffer is to be queued again via {@link #queueInputBuffer} once filled.
   *
   * @return The input buffer, or null if no buffer is currently available.
   * @throws E If the decoder has encountered a problem.
   */
  @Nullable
  I dequeueInputBuffer() throws E;

  /**
   * Queues an input buffer to be decoded.
   *
   * <p>The buffer must be the one returned by the last call to {@link #dequeueInputBuffer()}.
   *
   * @param inputBuffer Input buffer to queue for decoding.
   * @throws E If the decoder has encountered a problem.
   */
  void queueInputBuffer(I inputBuffer) throws E;

  /**
   * Returns the next output buffer to be consumed by the caller, or null.
   *
   * @return The output buffer to be consumed by the caller, or null if no buffer is currently ready.
   * @throws E If the decoder has encountered a problem.
   */
  @Nullable
  O dequeueOutputBuffer() throws E;

  /** Clears any queued input or output data. */
  void flush();

  /**
   * Releases the resources associated with this decoder.
   */
  void release();
}
