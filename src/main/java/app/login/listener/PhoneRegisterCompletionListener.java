/*
 * Relays a MediaPlayer's end-of-playback event to a static handler on PhoneRegisterActivity,
 * passing the stored activity together with the player that finished.
 */
package app.login.listener;

import android.media.MediaPlayer;

import com.milavia.ninelive.login.PhoneRegisterActivity;

public final class PhoneRegisterCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Assigned once at construction; every completion is routed to this activity.
     */
    public final PhoneRegisterActivity activity;

    public PhoneRegisterCompletionListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        PhoneRegisterActivity.dispatchVideoCompletion(this.activity, mp);
    }
}
