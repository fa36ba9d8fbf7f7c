package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Callback contract that hands each Metadata object to onMetadata.
 */
public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
