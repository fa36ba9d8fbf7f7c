/*
 * Click listener bound to one LoginFragment; each click hands the fragment and clicked view to
 * LoginFragment.callForgetPassword, which does all the handling.
 */
package app.login.listener;

import android.view.View;

import com.milavia.ninelive.login.LoginFragment;

public final class LoginFragmentClickListener2 implements View.OnClickListener {
    public final LoginFragment fragment;

    public LoginFragmentClickListener2(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment.callForgetPassword(this.fragment, view);
    }
}
