package fullscreen;

import android.content.Context;

import com.ninelive.player.VideoPlayer;

/**
 * Leaves full-screen playback, as the back key does.
 */
public final class FullscreenManager {

    private FullscreenManager() {
    }

    /** True if a player of this screen was full screen and is now back in its place. */
    public static boolean exitFullscreen(Context context) {
        return VideoPlayer.exitFullscreen(context);
    }
}
