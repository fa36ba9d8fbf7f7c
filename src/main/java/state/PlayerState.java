package state;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Playback state shared between player screens: the media source to hand to the player when it
 * goes full screen (null: the player keeps its own).
 */
public final class PlayerState {
    public static MediaSource mediaSource;

    private PlayerState() {
    }
}
