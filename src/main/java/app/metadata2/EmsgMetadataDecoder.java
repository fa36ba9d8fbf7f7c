/*
 * Decodes an event-message metadata buffer into a Metadata holding one EventMessage. decode wraps
 * the buffer's bytes in a DataReader, and parseEventMessage reads two null-terminated strings and
 * two unsigned longs, then keeps the remaining bytes as the payload.
 */
package app.metadata2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.metadata.MetadataDecoder;
import app.metadata.MetadataInputBuffer;

import app.util.DataReader;

public final class EmsgMetadataDecoder implements MetadataDecoder {

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer buffer = com.google.android.exoplayer2.util.a_2.e(inputBuffer.data);
        byte[] data = buffer.array();
        // The limit, not the backing array's length, bounds the reader, so spare capacity past the
        // written bytes is never parsed.
        int size = buffer.limit();
        return new Metadata(parseEventMessage(new DataReader(data, size)));
    }

    public EventMessage parseEventMessage(DataReader reader) {
        String schemeIdUri = com.google.android.exoplayer2.util.a_2.e(reader.readNullTerminatedString());
        String value = com.google.android.exoplayer2.util.a_2.e(reader.readNullTerminatedString());
        // The two longs are passed to EventMessage in the order they are read, as its third and
        // fourth arguments.
        long timescale = reader.readUnsignedLong();
        long presentationTimeUs = reader.readUnsignedLong();
        // After the four fields, everything between the reader's position and its limit becomes
        // the payload; when nothing is left, the payload is an empty array.
        byte[] messageData = Arrays.copyOfRange(reader.data, reader.getPosition(), reader.getLimit());
        return new EventMessage(schemeIdUri, value, timescale, presentationTimeUs, messageData);
    }

}
