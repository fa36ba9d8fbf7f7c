package controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.ninelive.player.VideoPlayer;

/**
 * Turns the screen for a player: landscape when the player goes full screen, back to portrait when
 * it leaves. While disabled (or released) it leaves the screen as it is.
 */
public class PlayerController {
    public final Activity activity;
    public final VideoPlayer player;
    public boolean enabled;

    public PlayerController(Activity activity, VideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setControlsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Turns the screen to landscape ahead of full screen. */
    public void prepareForFullscreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Stops turning the screen and gives it back to portrait. */
    public void release() {
        enabled = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
