package media.decoder;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

/**
 * A {@link Decoder} that decodes on its own thread.
 *
 * @param <I> The type of the input buffers.
 * @param <O> The type of the output buffers.
 * @param <E> The type of the exception thrown by {@link #decode}
 */
public abstract class AsyncDecoder<
        I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception>
    implements Decoder<I, O, E> {

  /**
   * lock guards every mutable field below. The decode thread waits on it and the caller side
   * notifies it.
   */
  public final Object lock;
  public final Thread decodeThread;

  /**
   * Free buffers form a stack: entries [0, availableInputCount) are free, dequeue takes the top
   * entry and release pushes the buffer back. Outputs work the same way.
   */
  public final I[] availableInputs;

  public final O[] availableOutputs;

  public final ArrayDeque<I> queuedInputs;
  public final ArrayDeque<O> queuedOutputs;

  public int availableInputCount;
  public int availableOutputCount;
  public I dequeuedInput;

  public E exception;

  public boolean flushed;
  public boolean released;
  public int skippedOutputCount;

  /**
   * Creates a new instance.
   *
   * @param inputBuffers An array that is filled with newly created input buffers.
   * @param outputBuffers An array that is filled with newly created output buffers.
   */
  public AsyncDecoder(I[] inputBuffers, O[] outputBuffers) {
    lock = new Object();
    queuedInputs = new ArrayDeque<>();
    queuedOutputs = new ArrayDeque<>();
    availableInputs = inputBuffers;
    availableInputCount = inputBuffers.length;
    // createInputBuffer and createOutputBuffer run inside this constructor, before any subclass
    // constructor body, so overrides must not rely on subclass fields.
    for (int i = 0; i < availableInputCount; i++) {
      availableInputs[i] = createInputBuffer();
    }
    availableOutputs = outputBuffers;
    availableOutputCount = outputBuffers.length;
    for (int i = 0; i < availableOutputCount; i++) {
      availableOutputs[i] = createOutputBuffer();
    }
    // The thread blocks in decodeOnce until an input is queued, so no decode runs during
    // construction.
    decodeThread =
        new Thread() {
          @Override
          public void run() {
            AsyncDecoder.this.decodeLoop();
          }
        };
    decodeThread.start();
  }

  // Methods to be called by subclasses.

  /**
   * Sets the initial size of input buffers.
   *
   * @param size The initial size of input buffers.
   */
  public final void setInitialInputBufferSize(int size) {
    com.google.android.exoplayer2.util.a_2.f(availableInputCount == availableInputs.length);
    // Meant to run while every input buffer is free. In replacement mode 0, ensureSpace throws for
    // a buffer that has no data.
    for (I inputBuffer : availableInputs) {
      inputBuffer.ensureSpace(size);
    }
  }

  public abstract I createInputBuffer();



  public abstract O createOutputBuffer();

  public abstract E createUnexpectedException(Throwable cause);

  /**
   * Decodes the {@code inputBuffer} and stores the decoded result in {@code outputBuffer}.
   *
   * <p>When this method is called {@code outputBuffer} has the decode-only flag if {@code
   * inputBuffer} does. End of stream input buffers are not passed to this method.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer.
   * @param reset Whether the decoder was flushed since the previous call.
   * @return A decoder exception if an error occurred, or null if decoding was successful.
   */
  @Nullable
  public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

  // Decoder implementation.



  @Override
  @Nullable
  public final I dequeueInputBuffer() throws E {
    synchronized (lock) {
      // A failure on the decode thread surfaces here on the caller's thread. Nothing clears
      // exception, so every later dequeue or queue call throws it again.
      maybeThrowException();
      com.google.android.exoplayer2.util.a_2.f(dequeuedInput == null);
      @Nullable I inputBuffer;
      // Only one input may be out at a time. Null means every input is queued or being decoded.
      if (availableInputCount == 0) {
        inputBuffer = null;
      } else {
        inputBuffer = availableInputs[--availableInputCount];
      }
      dequeuedInput = inputBuffer;
      return inputBuffer;
    }
  }

  @Override
  @Nullable
  public final O dequeueOutputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      return queuedOutputs.isEmpty() ? null : queuedOutputs.removeFirst();
    }
  }

  @Override
  public final void queueInputBuffer(I inputBuffer) throws E {
    synchronized (lock) {
      maybeThrowException();
      com.google.android.exoplayer2.util.a_2.a(inputBuffer == dequeuedInput);
      // The decode thread is woken only if a free output exists; otherwise releaseOutputBuffer
      // wakes it later.
      queuedInputs.addLast(inputBuffer);
      notifyDecoder();
      dequeuedInput = null;
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // flushed makes the decode thread drop an output whose decode was in progress, and passes
      // reset=true to the next decode call.
      flushed = true;
      skippedOutputCount = 0;
      if (dequeuedInput != null) {
        releaseInputBuffer(dequeuedInput);
        dequeuedInput = null;
      }
      while (!queuedInputs.isEmpty()) {
        releaseInputBuffer(queuedInputs.removeFirst());
      }
      while (!queuedOutputs.isEmpty()) {
        queuedOutputs.removeFirst().release();
      }
    }
  }

  @Override
  @CallSuper
  public void release() {
    synchronized (lock) {
      // Wakes the decode thread so decodeOnce returns false. join then blocks until any decode in
      // progress ends.
      released = true;
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      // Not expected.
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Releases the {@code outputBuffer}.
   *
   * @param outputBuffer The output buffer being released.
   */
  @CallSuper
  public void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      releaseOutput(outputBuffer);
      // A returned output may be the one a queued input was waiting for.
      notifyDecoder();
    }
  }

  // Internal methods.

  public final void maybeThrowException() throws E {
    if (exception != null) {
      throw exception;
    }
  }

  public final void notifyDecoder() {
    if (canDecode()) {
      // notify is enough here, since only the decode thread waits on lock.
      lock.notify();
    }
  }

  public final boolean canDecode() {
    return !queuedInputs.isEmpty() && availableOutputCount > 0;
  }

  public final void releaseInputBuffer(I inputBuffer) {
    inputBuffer.clear();
    availableInputs[availableInputCount++] = inputBuffer;
  }

  public final void releaseOutput(O outputBuffer) {
    outputBuffer.clear();
    availableOutputs[availableOutputCount++] = outputBuffer;
  }

  public final void decodeLoop() {
    try {
      while (decodeOnce()) {
        // Do nothing.
      }
    } catch (InterruptedException e) {
      // Wrapping the exception ends the decode thread with an unchecked exception.
      throw new IllegalStateException(e);
    }
  }

  public final boolean decodeOnce() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      while (!released && !canDecode()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      // Both buffers are taken under the lock but decoded outside it, so callers are not blocked
      // during a decode.
      inputBuffer = queuedInputs.removeFirst();
      outputBuffer = availableOutputs[--availableOutputCount];
      // flushed is read and cleared together, so a single flush resets exactly one decode.
      resetDecoder = flushed;
      flushed = false;
    }

    // End-of-stream inputs are never passed to decode; their output only gets flag 4.
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlag(4);
    } else {
      // The input's decode-only state is copied onto the output before decode runs.
      if (inputBuffer.isDecodeOnly()) {
        outputBuffer.addFlag(Integer.MIN_VALUE);
      }
      E decodeException;
      try {
        decodeException = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException e) {
        decodeException = createUnexpectedException(e);
      } catch (OutOfMemoryError e) {
        decodeException = createUnexpectedException(e);
      }
      if (decodeException != null) {
        synchronized (lock) {
          // Returning false stops the loop for good. This input and output are not returned to
          // their pools.
          exception = decodeException;
        }
        return false;
      }
    }

    synchronized (lock) {
      // A flush during the decode makes this output stale.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.isDecodeOnly()) {
        // Decode-only outputs are dropped and counted, and the next delivered output carries the
        // count. Three dropped, then one kept, gives skippedOutputBufferCount 3.
        skippedOutputCount++;
        outputBuffer.release();
      } else {
        outputBuffer.skippedOutputBufferCount = skippedOutputCount;
        skippedOutputCount = 0;
        queuedOutputs.addLast(outputBuffer);
      }
      releaseInputBuffer(inputBuffer);
    }
    return true;
  }
}
