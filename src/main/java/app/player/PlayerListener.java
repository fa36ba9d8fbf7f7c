/*
 * Receives the MediaPlayer events a controller forwards, plus integer state changes and a
 * buffering flag derived from those states.
 */
package app.player;

import android.media.MediaPlayer;

public interface PlayerListener {
  void onPrepared(MediaPlayer mp);

  void onVideoSizeChanged(MediaPlayer mp, int width, int height);

  void onCompletion(MediaPlayer mp);

  void onError(MediaPlayer mp, int what, int extra);

  void onBufferingUpdate(MediaPlayer mp, int percent);

  void onStateChanged(int state);

  void onBufferingChanged(boolean buffering);
}
