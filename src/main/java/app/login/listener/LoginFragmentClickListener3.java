/*
 * Click listener bound to one LoginFragment; each click hands the fragment and clicked view to
 * LoginFragment.callLanguageClick, which does all the handling.
 */
package app.login.listener;

import android.view.View;

import com.milavia.ninelive.login.LoginFragment;

public final class LoginFragmentClickListener3 implements View.OnClickListener {
    public final LoginFragment fragment;

    public LoginFragmentClickListener3(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment.callLanguageClick(this.fragment, view);
    }
}
