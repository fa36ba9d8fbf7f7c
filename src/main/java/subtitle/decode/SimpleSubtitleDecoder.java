/*
 * Handles buffer bookkeeping for subtitle decoders, leaving the actual parsing to subclasses
 * through decode, isNewSubtitleDataAvailable and createSubtitle. Callers take an input buffer with
 * dequeueInputBuffer, fill it and hand it back through queueInputBuffer. Queued buffers wait in a
 * priority queue ordered by timestamp. dequeueOutputBuffer decodes queued buffers whose time is at
 * or before the position set by setPositionUs, and returns an output buffer once a subtitle is
 * ready. Input buffers cycle between a pool of ten and the queue; output buffers return to a pool
 * of two when released.
 */
package subtitle.decode;

import text.Subtitle;
import text.SubtitleDecoder;
import text.SubtitleInputBuffer;
import text.SubtitleOutputBuffer;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class SimpleSubtitleDecoder implements SubtitleDecoder {
    /**
     * Free input buffers, filled with ten by the constructor. Buffers leave through
     * dequeueInputBuffer and come back through releaseInputBuffer.
     */
    public final ArrayDeque<PooledInputBuffer> availableInputBuffers;

    /**
     * Free output buffers, two at start. When both are held by callers, dequeueOutputBuffer
     * returns null without decoding anything.
     */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

    /**
     * Filled buffers waiting to be decoded, ordered by PooledInputBuffer.compareTo: end of stream
     * last, otherwise by timeUs, then by queue order.
     */
    public final PriorityQueue<PooledInputBuffer> queuedInputBuffers;

    /**
     * The buffer handed out by dequeueInputBuffer but not yet queued. At most one may be
     * outstanding, which the checkState there enforces.
     */
    public PooledInputBuffer currentInputBuffer;
    /**
     * Increments for each queued buffer and is stamped on it as a sequence number, so equal
     * timestamps keep arrival order. flush resets it to zero.
     */
    public long queuedInputCount;
    /**
     * Playback position; only queued buffers with timeUs at or below it are decoded.
     */
    public long positionUs;

    public SimpleSubtitleDecoder() {

        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new PooledInputBuffer());
        }

        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.add(new PooledOutputBuffer());
        }

        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void queueInputBuffer(Object obj) throws Exception {
        SubtitleInputBuffer inputBuffer = (SubtitleInputBuffer) obj;
        onQueueInputBuffer(inputBuffer);
    }

    @Override
    public void flush() {
        // After this reset, until setPositionUs advances it, only buffers at or before time zero
        // can be decoded.
        queuedInputCount = 0;
        positionUs = 0;
        // Queued buffers go back to the pool undecoded, so their subtitle data is dropped.
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(queuedInputBuffers.poll());
        }
        // Also reclaims a buffer handed out but never queued, so dequeueInputBuffer's checkState
        // passes after a flush.
        if (currentInputBuffer != null) {
            releaseInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // Throws if the previously dequeued buffer has not been queued yet.
        Assertions.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            // Null means every pooled input buffer is currently out or queued.
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // Checked first, so no input is decoded unless there is an output buffer to hold a result.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        while (!queuedInputBuffers.isEmpty()) {
            PooledInputBuffer inputBuffer = queuedInputBuffers.peek();
            // The queue head is the earliest buffer, so the loop stops once playback has not
            // reached it. Example: with positionUs 5000 and heads at 3000 then 7000, the 3000
            // buffer is decoded and the loop stops at 7000.
            if (inputBuffer.timeUs > positionUs) {
                break;
            }

            // Remove the next input buffer and decode it.
            inputBuffer = queuedInputBuffers.poll();
            // End of stream yields an output buffer with flag value 4 and no subtitle, returned at
            // once.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = availableOutputBuffers.pollFirst();
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);

            if (isNewSubtitleDataAvailable()) {
                // A new subtitle was produced. Unless the input buffer is decode-only, return it
                // in an output buffer; the input buffer is released either way.
                Subtitle subtitle = createSubtitle();
                if (!inputBuffer.isDecodeOnly()) {
                    SubtitleOutputBuffer outputBuffer = availableOutputBuffers.pollFirst();
                    outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }
            }

            // Reached when decoding gave no new subtitle or the buffer was decode-only; the loop
            // then tries the next queued buffer.
            releaseInputBuffer(inputBuffer);
        }
        // Null here means either the queue emptied or the head is still ahead of positionUs.
        return null;
    }

    public void onQueueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
        // Only the buffer last handed out may be queued; any other buffer fails checkArgument.
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        // Decode-only buffers are returned to the pool here without ever being decoded.
        if (inputBuffer.isDecodeOnly()) {
            releaseInputBuffer(currentInputBuffer);
        } else {
            // Stamps arrival order. For example, two buffers at timeUs 1000 queued as 0 and 1 are
            // decoded in that order.
            PooledInputBuffer.setSequenceNumber(currentInputBuffer, queuedInputCount++);
            queuedInputBuffers.add(currentInputBuffer);
        }
        // Clearing it lets the next dequeueInputBuffer pass its checkState.
        currentInputBuffer = null;
    }

    public abstract boolean isNewSubtitleDataAvailable();

    /**
     * @return A new {@link Subtitle} for output to {@link #dequeueOutputBuffer()}.
     */
    public abstract Subtitle createSubtitle();

    /**
     * Decodes the specified {@code inputBuffer} and stores the result in decoder specific state.
     *
     * @param inputBuffer The buffer to decode.
     */
    public abstract void decode(SubtitleInputBuffer inputBuffer);

    /**
     * Cleared before pooling so its data and flags do not carry into the next use.
     */
    public final void releaseInputBuffer(PooledInputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    /**
     * Called from PooledOutputBuffer.release; returns the buffer to the pool so
     * dequeueOutputBuffer can hand it out again.
     */
    public void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    /**
     * Non-static inner class, so release reaches this decoder's output pool.
     */
    public final class PooledOutputBuffer extends SubtitleOutputBuffer {

        @Override
        public final void release() {
            releaseOutputBuffer(this);
        }

    }

    public static final class PooledInputBuffer extends SubtitleInputBuffer implements Comparable<PooledInputBuffer> {
        public long sequenceNumber;

        @Override
        public int compareTo(@NonNull PooledInputBuffer other) {
            // An end-of-stream buffer sorts after any ordinary buffer, regardless of timestamp.
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Example: timeUs 2000 against 1000 gives delta 1000, so this buffer sorts later.
            // Equal times fall back to the sequence number.
            long delta = timeUs - other.timeUs;
            if (delta == 0) {
                delta = sequenceNumber - other.sequenceNumber;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }

        /**
         * Returns the value it stored; onQueueInputBuffer ignores it.
         */
        public static long setSequenceNumber(PooledInputBuffer inputBuffer, long sequenceNumber) {
            inputBuffer.sequenceNumber = sequenceNumber;
            return sequenceNumber;
        }

    }
}
