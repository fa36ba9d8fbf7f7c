package builder;

import com.ninelive.player.VideoPlayer;

import listener.LockStateListener;
import listener.SimpleVideoCallback;

/**
 * Collects a player's options and applies them to a player with build().
 */
public class VideoOptionBuilder {
    private boolean cacheEnabled;
    private boolean rotateEnabled;
    private boolean lockLandscape;
    private boolean fullScreenAuto;
    private boolean touchEnabled = true;
    private SimpleVideoCallback videoCallback;
    private LockStateListener lockStateListener;

    /** Cache the video while it plays. */
    public VideoOptionBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /** Turn the screen to landscape when going full screen. */
    public VideoOptionBuilder setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    /** Keep full screen in landscape while it is locked. */
    public VideoOptionBuilder setLockLandscape(boolean lockLandscape) {
        this.lockLandscape = lockLandscape;
        return this;
    }

    /** Go full screen as soon as the video is prepared. */
    public VideoOptionBuilder setFullScreenAuto(boolean fullScreenAuto) {
        this.fullScreenAuto = fullScreenAuto;
        return this;
    }

    /** Whether a tap on the video shows or hides the controls. */
    public VideoOptionBuilder setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    public VideoOptionBuilder setVideoCallback(SimpleVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
        return this;
    }

    public VideoOptionBuilder setLockStateListener(LockStateListener lockStateListener) {
        this.lockStateListener = lockStateListener;
        return this;
    }

    public void build(VideoPlayer player) {
        player.setCacheEnabled(cacheEnabled);
        player.setRotateEnabled(rotateEnabled);
        player.setLockLandscape(lockLandscape);
        player.setFullScreenAuto(fullScreenAuto);
        player.setTouchEnabled(touchEnabled);
        player.setVideoCallback(videoCallback);
        player.setLockStateListener(lockStateListener);
    }
}
