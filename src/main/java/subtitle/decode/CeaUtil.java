package subtitle.decode;

import util.DataReader;
import util.Log;

import extractor.TrackOutput;

public final class CeaUtil {
    private static final int PAYLOAD_TYPE_CC = 4;

    /**
     * Consumes the contents of an SEI NAL unit, writing out any caption data it
     * contains to each of the specified {@code output}s.
     *
     * @param presentationTimeUs The presentation time of the written samples.
     * @param seiBuffer          The data.
     * @param outputs            The outputs to which any caption data will be written.
     */
    public static void consumeSeiNals(long presentationTimeUs, DataReader seiBuffer, TrackOutput[] outputs) {
        // A lone trailing byte is not parsed as a payload.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readVarLengthValue(seiBuffer);//标识不同的sei业务
            int payloadSize = readVarLengthValue(seiBuffer);//sei业务载荷的长度
            // Computed before validation; a missing or oversized size replaces it with the limit
            // so the rest of the unit is skipped.
            int nextPayloadPos = seiBuffer.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPos = seiBuffer.limit();
            } else if (payloadType == PAYLOAD_TYPE_CC && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 0x2F) {
                    // This provider code carries one extra byte before the caption data.
                    seiBuffer.skipBytes(1);
                }

                boolean processCaptionData = countryCode == 0xB5 && (providerCode == 0x31 || providerCode == 0x2F)
                        && userDataTypeCode == 0x3;
                if (providerCode == 0x31) {
                    // Provider 0x31 additionally requires the user identifier 0x47413934.
                    processCaptionData &= userIdentifier == 0x47413934;
                }

                if (processCaptionData) {
                    consumeCcData(presentationTimeUs, seiBuffer, outputs);
                }
            }
            // Realigns to the payload end however much the branch above read, so parsing never
            // depends on consumeCcData.
            seiBuffer.setPosition(nextPayloadPos);
        }
    }

    public static void consumeCcData(long presentationTimeUs, DataReader seiBuffer, TrackOutput[] outputs) {
        int ccCount = seiBuffer.readUnsignedByte();
        // The low 5 bits give the number of 3-byte entries; example 0x43 gives 3 entries, a 9-byte
        // sample.
        if ((ccCount & 0x40) == 0) {
            // Caption data is only written when bit 0x40 is set.
            return;
        }

        seiBuffer.skipBytes(1);
        int sampleLength = (ccCount & 0x1F) * 3;
        int sampleStartPosition = seiBuffer.getPosition();
        for (TrackOutput output : outputs) {
            // Rewinds for each output so every output receives the same bytes.
            seiBuffer.setPosition(sampleStartPosition);
            output.sampleData(seiBuffer, sampleLength);
            output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
        }
    }

    /**
     * 读取字节长度
     */
    public static int readVarLengthValue(DataReader buffer) {
        int length = 0;
        int currentByte;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            currentByte = buffer.readUnsignedByte();
            length += currentByte;
        } while (currentByte == 255);
        return length;
    }
}
