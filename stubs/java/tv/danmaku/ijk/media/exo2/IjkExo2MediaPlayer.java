package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.util.Map;

import exoplayer.bridge.CacheManager;
import tv.danmaku.ijk.media.player.a_2;

/**
 * Stand-in for GSYVideoPlayer's IjkExo2MediaPlayer (tv.danmaku.ijk.media.exo2), the ijk-style
 * wrapper around ExoPlayer. It decodes nothing: it takes a URL (or a media source), reports
 * prepared once asked to prepare, and keeps the play/pause/seek state and the position as time
 * passes. The IMediaPlayer members keep the names of the in-tree interface (b_2): W = setDataSource,
 * N = prepareAsync, Q = setScreenOnWhilePlaying, a/b = video width/height.
 */
public class IjkExo2MediaPlayer extends a_2 {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CacheManager exoHelper = new CacheManager();
    private Uri uri;
    private Map<String, String> headers;
    private MediaSource mediaSource;
    private Surface surface;
    private int audioStreamType;
    private boolean looping;
    private boolean preview;
    private boolean cache;
    private File cacheDir;
    private String overrideExtension;
    private boolean screenOnWhilePlaying;
    private float speed = 1f;
    private float volume = 1f;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long playingSince;

    public IjkExo2MediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void W(Context context, Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    /** Prepares: takes the source the helper gives for the URL (if any) and reports prepared. */
    @Override
    public void N() {
        if (mediaSource == null && uri != null) {
            mediaSource = exoHelper.getMediaSource(context, uri.toString(), preview, cache, looping, cacheDir);
        }
        handler.post(() -> {
            prepared = true;
            j0();
        });
    }

    @Override
    public void Q(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
    }

    /** No frame is decoded, so no video size is known. */
    @Override
    public int a() {
        return 0;
    }

    @Override
    public int b() {
        return 0;
    }

    public void setAudioStreamType(int streamType) {
        this.audioStreamType = streamType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setOverrideExtension(String overrideExtension) {
        this.overrideExtension = overrideExtension;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public CacheManager getExoHelper() {
        return exoHelper;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSpeed(float speed, float pitch) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void setVolume(float left, float right) {
        this.volume = left;
    }

    public void start() {
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long msec) {
        position = msec;
        playingSince = SystemClock.uptimeMillis();
        handler.post(this::k0);
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
    }

    /** The media is not read, so its length is unknown (0). */
    public long getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    /** Nothing is downloaded, so nothing is buffered. */
    public int getBufferedPercentage() {
        return 0;
    }

    public void release() {
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        n0();
    }
}
