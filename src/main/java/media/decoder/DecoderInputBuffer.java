package media.decoder;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/**
 * Holds input for a decoder.
 */

public class DecoderInputBuffer extends BaseBuffer {


    /**
     * Holds the replacement mode from the constructor (0, 1 or 2), not a byte count;
     * allocateBuffer switches on it.
     */
    public final int bufferSize;
    public long timeUs;

    @Nullable
    public ByteBuffer data;

    @Nullable
    public ByteBuffer supplementalData;

    public final CryptoSampleInfo cryptoInfoHolder;

    /**
     * Creates a new {@link DecoderInputBuffer} with the specified buffer replacement mode.
     *
     * @param bufferReplacementMode 0 disables replacement, 1 allocates heap buffers, 2 allocates
     *     direct buffers.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
        this.cryptoInfoHolder = new CryptoSampleInfo();
        this.bufferSize = bufferReplacementMode;
    }

    /** Creates a new input buffer with buffer replacement disabled. */
    public static DecoderInputBuffer createBuffer() {
        return new DecoderInputBuffer(0);
    }

    @Override
    public void clear() {
        super.clear();
        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
    }

    /**
     * Allocates a {@link #data} buffer with the specified {@code bufferSize} depending on the
     * buffer replacement mode.
     *
     * @param bufferSize The capacity of the new buffer.
     * @return The newly allocated {@link ByteBuffer}.
     */
    public final ByteBuffer allocateBuffer(int bufferSize) {
        // Mode 1 gives a heap buffer and mode 2 a direct one. Mode 0, or any other value, throws
        // and reports the current capacity against the requested one.
        switch (this.bufferSize) {
            case 1:
                return ByteBuffer.allocate(bufferSize);
            case 2:
                return ByteBuffer.allocateDirect(bufferSize);
            case 0:
            default:
                int currentSize = data == null ? 0 : data.capacity();
                throw new IllegalStateException("Buffer too small (" + currentSize + " < " + bufferSize + ")");
        }
    }

    /**
     * Ensures that {@link #data} can hold at least {@code capacity} more bytes after its current
     * position, replacing it with a larger buffer that keeps the written bytes if needed.
     *
     * @throws IllegalStateException If a new buffer is needed and buffer replacement is disabled.
     */
    @EnsuresNonNull("data")
    public void ensureSpace(int capacity) {
        // With no buffer yet, capacity becomes the whole size of the new buffer; in mode 0 this
        // throws.
        if (data == null) {
            data = allocateBuffer(capacity);
            return;
        }

        // Check whether the current buffer is sufficient.
        int currentCapacity = data.capacity();
        int position = data.position();
        // Space is counted from position, not from zero. Position 100 with capacity 64 needs 164
        // bytes, so a 128-byte buffer gets replaced.
        int requiredCapacity = position + capacity;
        if (currentCapacity >= requiredCapacity) {
            return;
        }

        // Allocate a new buffer with the required capacity.
        ByteBuffer newData = allocateBuffer(requiredCapacity);
        // flip limits data to the bytes written so far. put then copies them and leaves newData
        // positioned right after them, at 100 in the example above.
        if (position > 0) {
            // Copy the data that we want to keep to the new buffer.
            data.flip();
            newData.put(data);
        }
        data = newData;
    }

    /** Flips {@link #data} and {@link #supplementalData} in preparation for being queued to a decoder. */
    public final void flip() {
        // data must be non-null here, because unlike supplementalData it is not checked.
        data.flip();
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }

    /**
     * Returns whether the encrypted flag is set.
     */
    public final boolean isEncrypted() {
        return getFlag(1073741824);
    }

    @EnsuresNonNull("supplementalData")
    public void ensureSupplementalSpace(int size) {
        // A buffer with enough capacity is reused after clear, which resets position and limit.
        // Otherwise a new heap buffer of exactly size replaces it and the old contents are
        // dropped.
        if (supplementalData == null || supplementalData.capacity() < size) {
            supplementalData = ByteBuffer.allocate(size);
        } else {
            supplementalData.clear();
        }
    }

    /** Returns whether there is no data buffer and buffer replacement is disabled. */
    public final boolean isEmpty() {
        // True only in mode 0 with no buffer, the one case where ensureSpace cannot create data.
        return data == null && bufferSize == 0;
    }


}
