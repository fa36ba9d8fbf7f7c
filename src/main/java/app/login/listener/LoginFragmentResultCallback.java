/*
 * Adapts ResultCallback to LoginFragment.callLoginResult, forwarding the success flag and info
 * object, plus the fragment captured at construction, without inspecting either value.
 */
package app.login.listener;

import com.milavia.ninelive.login.LoginFragment;

import callback.ResultCallback;

public final class LoginFragmentResultCallback implements ResultCallback {
    public final LoginFragment fragment;

    public LoginFragmentResultCallback(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onResult(boolean succ, Object info) {
        LoginFragment.callLoginResult(this.fragment, succ, info);
    }
}
