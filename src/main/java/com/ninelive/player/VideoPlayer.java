/*
 * Wraps an engine built by ExoPlayerBridge in a frame with a cover and control buttons. setUp
 * stores the url, title and cache choice. startPlayLogic then releases any earlier engine, builds
 * a new one and keeps it in videoManager. The engine's prepared listener sets the prepared flag,
 * which onVideoResume checks. startWindowFullscreen saves the view's parent, index and layout
 * params, moves the view into the activity's content view and records it in a static per-activity
 * map. The static exitFullscreen uses that map to find the view and put it back, and
 * onConfigurationChanged calls both as the screen turns.
 */
package com.ninelive.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dc6.a444.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import controller.PlayerController;
import exoplayer.bridge.ExoPlayerBridge;
import image.ImageLoader;
import listener.LockStateListener;
import listener.SimpleVideoCallback;
import model.PlaybackConfig;
import playermanager.BasePlayerManager;

/**
 * The film player view: a cover image and controls (back, full screen, lock) over the video,
 * played through an {@link ExoPlayerBridge}. setUp takes the url, startPlayLogic prepares it and
 * plays once prepared; full screen moves the view over the whole screen and back.
 */
public class VideoPlayer extends FrameLayout {
    /**
     * Keys are held weakly, so a finished activity's entry can be dropped. The value is weak too,
     * so the map does not keep a detached player alive. Only one player per activity is recorded;
     * a second put replaces the first.
     */
    private static final Map<Context, WeakReference<VideoPlayer>> FULLSCREEN = new WeakHashMap<>();

    private final ImageView coverView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final VideoManager videoManager = new VideoManager();

    private String url;
    private String title;
    private boolean cacheEnabled;
    private boolean rotateEnabled;
    private boolean lockLandscape;
    private boolean fullScreenAuto;
    private boolean touchEnabled = true;
    /**
     * While locked, the back and fullscreen buttons are hidden and the tap that toggles them is
     * ignored; exitFullscreen clears the lock.
     */
    private boolean locked;
    /**
     * Set only by the engine's prepared listener and cleared by startPlayLogic and release.
     * onVideoResume starts playback only while it is true.
     */
    private boolean prepared;
    private SimpleVideoCallback videoCallback = new SimpleVideoCallback();
    private LockStateListener lockStateListener;

    private boolean fullscreen;
    /**
     * Where the view sat before going full screen, so exitFullscreen can put it back at the same
     * index with the same layout params.
     */
    private ViewGroup homeParent;
    private int homeIndex;
    private ViewGroup.LayoutParams homeParams;
    private int homeOrientation;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.video_back);
        addView(backButton, new LayoutParams(size, size, android.view.Gravity.TOP | android.view.Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(R.drawable.video_enlarge);
        addView(fullscreenButton, new LayoutParams(size, size, android.view.Gravity.BOTTOM | android.view.Gravity.END));
        lockButton = new ImageView(context);
        lockButton.setImageResource(R.drawable.video_lock);
        lockButton.setVisibility(GONE);
        // Each tap flips the lock and passes the new state to the listener; the back and
        // fullscreen buttons stay hidden while locked.
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            backButton.setVisibility(locked ? GONE : VISIBLE);
            fullscreenButton.setVisibility(locked ? GONE : VISIBLE);
            if (lockStateListener != null) {
                lockStateListener.onLockStateChanged(v, locked);
            }
        });
        addView(lockButton, new LayoutParams(size, size, android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START));
        // A tap shows or hides the back and fullscreen buttons together, based on the back
        // button's current visibility. It is ignored while touch is off or the player is locked.
        setOnClickListener(v -> {
            if (touchEnabled && !locked) {
                int shown = backButton.getVisibility() == VISIBLE ? GONE : VISIBLE;
                backButton.setVisibility(shown);
                fullscreenButton.setVisibility(shown);
            }
        });
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public VideoManager getGSYVideoManager() {
        return videoManager;
    }

    public String getUrl() {
        return url;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setLockLandscape(boolean lockLandscape) {
        this.lockLandscape = lockLandscape;
    }

    public void setFullScreenAuto(boolean fullScreenAuto) {
        this.fullScreenAuto = fullScreenAuto;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setVideoCallback(SimpleVideoCallback videoCallback) {
        // A null callback is replaced by an empty one, so the playback paths can call it without
        // null checks.
        this.videoCallback = videoCallback != null ? videoCallback : new SimpleVideoCallback();
    }

    public void setLockStateListener(LockStateListener lockStateListener) {
        this.lockStateListener = lockStateListener;
    }

    /** Shows the image as the cover until the video plays. */
    public void loadCoverImage(String imageUrl) {
        coverView.setVisibility(VISIBLE);
        ImageLoader.with(getContext()).load(imageUrl).into(coverView);
    }

    /** The video to play next; cacheWithPlay overrides the cache option for it. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        // This overwrites any value from setCacheEnabled, so call setCacheEnabled after setUp if
        // it should win.
        this.cacheEnabled = cacheWithPlay;
        return true;
    }

    /** Prepares the url given to setUp and plays it once prepared. */
    public void startPlayLogic() {
        // The previous engine is released first so two engines never play at once. prepared is
        // reset so onVideoResume waits for the new engine.
        videoManager.release();
        prepared = false;
        ExoPlayerBridge bridge = new ExoPlayerBridge();
        Message message = Message.obtain();
        message.obj = new PlaybackConfig(url, null, false, 1f, cacheEnabled,
                getContext().getCacheDir(), null);
        bridge.initVideoPlayer(getContext(), message, null, null);
        // Once prepared: hide the cover and start. If fullScreenAuto is set and the view is not
        // full screen yet, go full screen with the action bar and status bar hidden.
        bridge.getMediaPlayer().setOnPreparedListener(player -> {
            prepared = true;
            coverView.setVisibility(GONE);
            bridge.start();
            if (fullScreenAuto && !fullscreen) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        // The lambda reads the url and title fields when completion fires, so it reports the
        // values current at that moment.
        bridge.getMediaPlayer().setOnCompletionListener(player -> videoCallback.onAutoComplete(url, title, this));
        // The engine is stored before preparing starts, so isPlaying, onVideoPause and release can
        // reach it while it is still preparing.
        videoManager.player = bridge;
        videoCallback.onStartPrepared(url, title, this);
        bridge.getMediaPlayer().N();
    }

    public boolean isPlaying() {
        return videoManager.player != null && videoManager.player.isPlaying();
    }

    public void onVideoPause() {
        if (videoManager.player != null) {
            videoManager.player.pause();
        }
    }

    /** Plays on after a pause, if the video had been prepared. */
    public void onVideoResume(boolean seek) {
        // Before the engine is prepared, a resume does nothing; the prepared listener starts
        // playback instead.
        if (videoManager.player != null && prepared) {
            videoManager.player.start();
        }
    }

    public void release() {
        videoManager.release();
        prepared = false;
    }

    /** Moves the player over the whole screen, hiding the action bar and status bar if asked. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Does nothing if the view is already full screen or the context is not an Activity,
        // because the window, the orientation and the content view all come from the activity.
        if (fullscreen || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Landscape is forced only when rotation or the landscape lock is on, and only then is the
        // old orientation request saved for exitFullscreen.
        if (rotateEnabled || lockLandscape) {
            homeOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The parent must be a ViewGroup. The player is removed from it and added to the content
        // view at full size, so it covers the whole screen.
        homeParent = (ViewGroup) getParent();
        homeIndex = homeParent.indexOfChild(this);
        homeParams = getLayoutParams();
        homeParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
        lockButton.setVisibility(VISIBLE);
        // Recorded under this activity so that the static exitFullscreen, given the same activity,
        // can find this player.
        FULLSCREEN.put(activity, new WeakReference<>(this));
        videoCallback.onEnterFullscreen(url, title, this);
    }

    /** Puts the player of the screen back in its place; false if none was full screen. */
    public static boolean exitFullscreen(Context context) {
        // The entry is removed before any check, so a second call for the same context returns
        // false.
        WeakReference<VideoPlayer> ref = FULLSCREEN.remove(context);
        VideoPlayer player = ref != null ? ref.get() : null;
        if (player == null || !player.fullscreen) {
            return false;
        }
        Activity activity = (Activity) context;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (player.rotateEnabled || player.lockLandscape) {
            activity.setRequestedOrientation(player.homeOrientation);
        }
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        ((ViewGroup) player.getParent()).removeView(player);
        // The saved index and layout params are restored; the full-screen layout params are
        // discarded.
        player.homeParent.addView(player, player.homeIndex, player.homeParams);
        player.fullscreen = false;
        // Leaving full screen clears the lock and hides the lock button, which is shown only in
        // full screen.
        player.locked = false;
        player.lockButton.setVisibility(GONE);
        return true;
    }

    /**
     * Follows a turn of the screen: landscape goes full screen, portrait leaves it, while the
     * controller is enabled.
     */
    public void onConfigurationChanged(Activity activity, Configuration configuration, PlayerController controller,
                                       boolean actionBar, boolean statusBar) {
        // A null controller counts as enabled; only a controller whose enabled field is false
        // stops the handling.
        if (controller != null && !controller.enabled) {
            return;
        }
        // Example: turning to landscape calls startWindowFullscreen, which returns at once if
        // already full screen. Turning to portrait calls exitFullscreen only while this player is
        // full screen.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, actionBar, statusBar);
        } else if (fullscreen) {
            exitFullscreen(activity);
        }
    }

    /** The player engine of this view. */
    public static class VideoManager {
        private BasePlayerManager player;

        /** The engine playing now, or null before startPlayLogic. */
        public BasePlayerManager getPlayer() {
            return player;
        }

        /**
         * Releases the engine and drops it, so getPlayer returns null until the next
         * startPlayLogic; calling it again does nothing.
         */
        void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
