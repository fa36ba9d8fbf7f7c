/*
 * Media completion listener that passes the bound ChangePasswordActivity and the finished
 * MediaPlayer to ChangePasswordActivity.onVideoCompletion; it adds no logic of its own.
 */
package app.login.listener;

import android.media.MediaPlayer;

import com.milavia.ninelive.login.ChangePasswordActivity;

public final class ChangePasswordCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordCompletionListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ChangePasswordActivity.onVideoCompletion(this.activity, mp);
    }
}
