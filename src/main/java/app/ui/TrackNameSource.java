package app.ui;

import com.google.android.exoplayer2.Format;

/**
 * Single-method contract that maps a Format to a display name for its track.
 */
public interface TrackNameSource {

    String getTrackName(Format format);
}
