/*
 * Wraps an Android MediaPlayer in a small integer state machine and forwards its events to one
 * PlayerListener. Callers assign dataSource and pass a SurfaceHolder to setDisplay, then call
 * open, which releases any earlier player, builds a new one, wires its callbacks and starts
 * asynchronous preparation. start, pause, seekTo and the position getters do nothing until
 * isInPlaybackState is true, which first happens when onPrepared moves the state to PREPARED.
 * Every state change goes through setState, which notifies the listener and derives a buffering on
 * or off signal from the new state.
 */
package app.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PlayerController {

  private static final int PLAYER_STATE_ERROR = -1;
  private static final int PLAYER_STATE_IDLE = 0;
  private static final int PLAYER_STATE_PREPARING = 1;
  private static final int PLAYER_STATE_PREPARED = 2;
  private static final int PLAYER_STATE_PLAYING = 3;
  private static final int PLAYER_STATE_PAUSED = 4;
  private static final int PLAYER_STATE_COMPLETED = 5;

  public PlayerListener listener;

  public MediaPlayer mediaPlayer;

  /**
   * Holds one of the PLAYER_STATE constants; 0 is IDLE.
   */
  public int state = 0;

  public SurfaceHolder surfaceHolder;

  public int bufferedPercent;

  public String dataSource;

  public PlayerController() {
    // The listener is still null during construction, so this only records IDLE and notifies no
    // one.
    setState(0);
  }

  public void setDisplay(SurfaceHolder surfaceHolder) {
    this.surfaceHolder = surfaceHolder;
  }

  public void open() {

    // Without both a source and a surface, open returns without creating a player or changing
    // state.
    if (dataSource == null || surfaceHolder == null) {
      return;
    }

    // Frees any earlier player and moves to IDLE, so only one MediaPlayer is held at a time.
    release();

    try {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
          // Kept so getBufferedPercent can report the last value without asking the player.
          bufferedPercent = percent;
          if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
          }
        }
      });

      mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          setState(PLAYER_STATE_COMPLETED);
          if (listener != null) {
            listener.onCompletion(mp);
          }
        }
      });

      mediaPlayer.setOnInfoListener(new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int i, int extra) {
          if (listener != null) {
            if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
              listener.onBufferingChanged(true);
            } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
              listener.onBufferingChanged(false);
            }
          }
          // Returns false, so the info event is reported as not handled.
          return false;
        }
      });

      // The same errorListener is also invoked by the catch blocks below, so setup failures and
      // player errors reach the listener the same way.
      mediaPlayer.setOnErrorListener(errorListener);

      mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
          if (listener != null) {
            listener.onVideoSizeChanged(mp, width, height);
          }
        }
      });

      mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
          setState(PLAYER_STATE_PREPARED);
          if (listener != null) {
            listener.onPrepared(mp);
          }
        }
      });

      // Resets the percentage because a new player has buffered nothing yet.
      bufferedPercent = 0;
      mediaPlayer.setDataSource(dataSource);
      mediaPlayer.setDisplay(surfaceHolder);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setScreenOnWhilePlaying(true);
      // prepareAsync returns at once; PREPARED is set later, inside onPrepared.
      mediaPlayer.prepareAsync();

      // Moving to PREPARING also makes setState report buffering as started.
      setState(PLAYER_STATE_PREPARING);
    } catch (IOException ex) {
      setState(PLAYER_STATE_ERROR);
      // Reports the failure with MEDIA_ERROR_UNKNOWN and extra 0 through the shared errorListener.
      errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    } catch (IllegalArgumentException ex) {
      setState(PLAYER_STATE_ERROR);
      errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }
  }

  public void start() {
    // Passes only in PREPARED, PLAYING, PAUSED or COMPLETED, so calling start before preparation
    // finishes is silently ignored.
    if (isInPlaybackState()) {
      mediaPlayer.start();
      setState(PLAYER_STATE_PLAYING);
    }
  }

  public void pause() {
    if (isInPlaybackState()) {
      // Pausing a player that is not playing leaves the state unchanged, so PREPARED or COMPLETED
      // are not turned into PAUSED.
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        setState(PLAYER_STATE_PAUSED);
      }
    }
  }

  public void retry() {
    // Reopens with the current dataSource and surface; open releases the old player first.
    open();
  }

  /**
   * mediaPlayer is cleared after the instance is released, so the playback methods no longer use
   * it.
   */
  public void release() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
      // State becomes IDLE only when a player existed, so a second release sends no extra
      // callbacks.
      setState(PLAYER_STATE_IDLE);
    }
  }

  public void seekTo(int msec) {
    if (isInPlaybackState()) {
      mediaPlayer.seekTo(msec);
    }
  }

  public boolean isPlaying() {
    return isInPlaybackState() && mediaPlayer.isPlaying();
  }

  public int getCurrentPosition() {
    if (isInPlaybackState()) {
      return mediaPlayer.getCurrentPosition();
    } else {
      return 0;
    }
  }

  public int getDuration() {
    if (isInPlaybackState()) {
      return mediaPlayer.getDuration();
    } else {
      // -1 signals that no duration is available outside a playback state.
      return -1;
    }
  }

  public int getBufferedPercent() {
    // Reports 0 once the player is released, even though bufferedPercent keeps its last value.
    if (mediaPlayer != null) {
      return bufferedPercent;
    } else {
      return 0;
    }
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  /**
   * The listener gets onStateChanged first, then a buffering flag: true for PREPARING; false for
   * ERROR, IDLE and PREPARED; PLAYING, PAUSED and COMPLETED leave the buffering signal unchanged.
   */
  public final void setState(int newState) {
    state = newState;
    if (listener != null) {
      listener.onStateChanged(newState);

      switch (newState) {
        case PLAYER_STATE_PREPARING:
          listener.onBufferingChanged(true);
          break;
        case PLAYER_STATE_ERROR:
        case PLAYER_STATE_IDLE:
        case PLAYER_STATE_PREPARED:
          listener.onBufferingChanged(false);
          break;
      }
    }
  }

  /**
   * Example: after open the state is PREPARING, so this is false; once onPrepared sets PREPARED it
   * becomes true and stays true through PLAYING, PAUSED and COMPLETED until release or an error.
   */
  public boolean isInPlaybackState() {
    return mediaPlayer != null
        && state != PLAYER_STATE_ERROR
        && state != PLAYER_STATE_IDLE
        && state != PLAYER_STATE_PREPARING;
  }

  /**
   * Passes the controller's mediaPlayer field, not mp, to the listener. Returning true marks the
   * error as handled, so MediaPlayer does not follow it with onCompletion.
   */
  public OnErrorListener errorListener =
      new OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          setState(PLAYER_STATE_ERROR);
          if (listener != null) {
            listener.onError(mediaPlayer, what, extra);
          }
          return true;
        }
      };
}
