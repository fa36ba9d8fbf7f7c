/*
 * Bridges the generic ResultCallback to LoginAndRegisterActivity.onRegisterResultBridge, passing
 * the success flag and info object through unchanged along with the activity captured at
 * construction.
 */
package app.login.listener;

import com.milavia.ninelive.login.LoginAndRegisterActivity;

import callback.ResultCallback;

public final class LoginAndRegisterResultCallback implements ResultCallback {
    public final LoginAndRegisterActivity activity;

    public LoginAndRegisterResultCallback(LoginAndRegisterActivity loginAndRegisterActivity) {
        this.activity = loginAndRegisterActivity;
    }

    @Override
    public final void onResult(boolean succ, Object info) {
        LoginAndRegisterActivity.onRegisterResultBridge(this.activity, succ, info);
    }
}
