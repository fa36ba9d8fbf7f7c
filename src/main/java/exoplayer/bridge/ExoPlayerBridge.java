/*
 * Runs playback through an Exo-backed player behind the BasePlayerManager interface.
 * initVideoPlayer builds the player from the PlaybackConfig carried in the message, sends the
 * source either through the cache manager or straight to the player, and then calls onInitialized.
 * Most other methods forward to the player and return neutral defaults when it is null. A
 * DummySurface stands in when no real surface is given, and getNetSpeed keeps its last sample in
 * fields so each call measures the rate since the previous one.
 */
package exoplayer.bridge;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.DummySurface;

import java.util.List;

import cache.MediaCacheManager;
import model.PlaybackConfig;
import model.PlayerOption;
import playermanager.BasePlayerManager;

public class ExoPlayerBridge extends BasePlayerManager {

    public tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer player;
    public DummySurface dummySurface;
    public Surface surface;
    public Context appContext;
    /**
     * Received-data counter in KB and wall-clock time in ms of the last calculateSpeed sample;
     * release resets both to 0.
     */
    public long lastTotalRxKb = 0;
    public long lastSampleTime = 0;

    @Override
    public void initVideoPlayer(final Context context, final Message resumeAction, final List<PlayerOption> appInterceptor,
                     MediaCacheManager cacheManager) {
        appContext = context.getApplicationContext();
        player = new tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer(context);
        player.setAudioStreamType(3);
        // The placeholder surface is created once, reused across later inits and freed only by
        // release.
        if (dummySurface == null) {
            dummySurface = DummySurface.newInstanceV17(context, false);
        }
        // The message must carry a PlaybackConfig; any other obj type fails this cast, which sits
        // outside the try block and so is not swallowed.
        PlaybackConfig option = (PlaybackConfig) resumeAction.obj;
        try {

            player.setLooping(option.isLooping());
            player.setPreview(option.getHeaders() != null && option.getHeaders().size() > 0);
            // With caching on and a manager present, the manager prepares the player; otherwise
            // the cache flag, directory and format hint are set here before W is called, so the
            // format hint is applied only on this path.
            if (option.isCacheEnabled() && cacheManager != null) {
                cacheManager.prepareCache(context, player, option.getUrl(), option.getHeaders(), option.getCacheDir());
            } else {
                player.setCache(option.isCacheEnabled());
                player.setCacheDir(option.getCacheDir());
                player.setOverrideExtension(option.getFormatHint());
                player.W(context, Uri.parse(option.getUrl()), option.getHeaders());
            }
            // Speed is applied only when positive and not the default 1, e.g. 1.5 is set while 0
            // or -1 is ignored.
            if (option.getSpeed() != 1 && option.getSpeed() > 0) {
                player.setSpeed(option.getSpeed(), 1.0f);
            }
        } catch (Exception e) {
            // Setup failures are printed and swallowed, so onInitialized still runs with the same
            // config.
            e.printStackTrace();
        }
        onInitialized(option);
    }

    @Override
    public void showDisplay(final Message actionData) {
        if (player == null) {
            return;
        }
        // A message without a surface attaches the dummy surface, so the player keeps a render
        // target when the real surface goes away.
        if (actionData.obj == null) {
            player.setSurface(dummySurface);
        } else {
            surface = (Surface) actionData.obj;
            player.setSurface(surface);
        }
    }


    @Override
    public void releaseSurface() {
        // Only the stored reference is dropped; the player keeps whatever surface was last set
        // until showDisplay or release changes it.
        if (this.surface != null) {
            this.surface = null;
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            // The surface is detached before the player is released, then the dummy surface and
            // the speed sampling state are reset so a later init starts fresh.
            player.setSurface(null);
            player.release();
        }
        if (dummySurface != null) {
            dummySurface.release();
            dummySurface = null;
        }
        lastTotalRxKb = 0;
        lastSampleTime = 0;

    }

    @Override
    public void seekTo(final long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }


    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }


    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isSurfaceLockSupported() {
        return false;
    }

    @Override
    public tv.danmaku.ijk.media.player.b_2 getMediaPlayer() {
        return player;
    }

    @Override
    public int getVideoSarNum() {
        if (player != null) {
            return player.getVideoSarNum();
        }
        // Without a player the aspect ratio defaults to 1:1.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        if (player != null) {
            return player.getVideoSarDen();
        }
        return 1;
    }


    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.a();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.b();
        }
        return 0;
    }

    @Override
    public void setSpeed(final float speed, final boolean soundTouch) {
        if (player != null) {
            try {
                // The soundTouch flag is not used; the second argument is always 1.
                player.setSpeed(speed, 1f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getBufferedPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public long getNetSpeed() {
        if (player != null) {
            // Uses the application context saved by initVideoPlayer, which also created the player
            // checked above.
            return calculateSpeed(appContext);
        }
        return 0;
    }

    @Override
    public void setNeedMute(final boolean mute) {
        if (player != null) {
            if (mute) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        }
    }

    /**
     * Returns the received-data rate in KB per second since the previous call, e.g. 300 KB more
     * after 1500 ms gives 300 * 1000 / 1500 = 200.
     */
    public final long calculateSpeed(Context context) {
        if (context == null) {
            return 0;
        }
        long currentTimeTotalKb = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // The per-uid count only decides whether traffic stats are supported: when unsupported the
        // total is 0, otherwise the device-wide received bytes are converted to KB.
        if (currentTimeTotalKb == TrafficStats.UNSUPPORTED) {
            currentTimeTotalKb = 0;
        } else {
            currentTimeTotalKb = TrafficStats.getTotalRxBytes() / 1024;
        }
        long curTime = System.currentTimeMillis();
        // On the first call after construction or release the previous time is 0, so the interval
        // is the full epoch time and the result is close to 0.
        long timeStamp = curTime - lastSampleTime;
        // Two calls within the same millisecond return 0 and leave the saved sample untouched,
        // avoiding a division by zero.
        if (timeStamp == 0) {
            return timeStamp;
        }
        long speed = (currentTimeTotalKb - lastTotalRxKb) * 1000 / timeStamp;
        lastSampleTime = curTime;
        lastTotalRxKb = currentTimeTotalKb;
        return speed;
    }

    public void setMediaSource(@Nullable MediaSource state) {
        if (player != null) {
            // Hands a ready-made source straight to the player; ignored when no player exists.
            player.setMediaSource(state);
        }
    }
}
