package app.player;

import android.media.MediaPlayer;

/**
 * Supplies empty buffering-percent and video-size handlers, so subclasses must implement only the
 * remaining PlayerListener callbacks.
 */
public abstract class PlayerListenerAdapter implements PlayerListener {

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

}
