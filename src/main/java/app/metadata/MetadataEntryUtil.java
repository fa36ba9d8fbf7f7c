/*
 * Static lookups for a metadata entry's raw bytes and its Format. Both return null for every
 * entry, so callers must handle a null result.
 */
package app.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryUtil {

    @Nullable
    public static byte[] getEntryBytes(Metadata.Entry entry) {
        return null;
    }

    @Nullable
    public static Format getEntryFormat(Metadata.Entry entry) {
        return null;
    }
}
