/*
 * Receives an activity result, casts it to Intent and hands it to
 * LoginAndRegisterActivity.onIntentReceived with the bound activity; a result of any other type
 * throws ClassCastException at the cast.
 */
package app.login.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.milavia.ninelive.login.LoginAndRegisterActivity;

public final class LoginActivityResultCallback implements ActivityResultCallback {
    public final LoginAndRegisterActivity activity;

    public LoginActivityResultCallback(LoginAndRegisterActivity loginAndRegisterActivity) {
        this.activity = loginAndRegisterActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        LoginAndRegisterActivity.onIntentReceived(this.activity, (Intent) result);
    }
}
