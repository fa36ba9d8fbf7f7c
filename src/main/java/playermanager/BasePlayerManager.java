package playermanager;

import android.content.Context;
import android.os.Message;

import java.util.List;

import cache.MediaCacheManager;
import model.PlaybackConfig;
import model.PlayerOption;

/**
 * A video player engine as the video player drives it: set up for a URL, shown on a surface,
 * started, paused, sought and released.
 */
public abstract class BasePlayerManager {

    /** Sets the player up from the PlaybackConfig in resumeAction.obj. */
    public abstract void initVideoPlayer(Context context, Message resumeAction, List<PlayerOption> options,
                                         MediaCacheManager cacheManager);

    /** Shows the video on the Surface in actionData.obj, or on none when it is null. */
    public abstract void showDisplay(Message actionData);

    public abstract void releaseSurface();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isPlaying();

    public abstract boolean isSurfaceLockSupported();

    public abstract tv.danmaku.ijk.media.player.b_2 getMediaPlayer();

    public abstract int getVideoSarNum();

    public abstract int getVideoSarDen();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setSpeed(float speed, boolean soundTouch);

    public abstract int getBufferedPercentage();

    public abstract long getNetSpeed();

    public abstract void setNeedMute(boolean mute);

    /** Called by initVideoPlayer once the player is set up; a subclass may act on it. */
    protected void onInitialized(PlaybackConfig config) {
    }
}
