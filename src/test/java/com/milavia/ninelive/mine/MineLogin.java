/*
 * Signs a user in through the login page against the shared backend and returns that backend. It
 * first points every host setting at the backend's URL, then fills and submits the login form and
 * blocks until MyApplication reports ready. Callers use the returned backend to read recorded
 * requests and shared state.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;

import android.widget.EditText;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.robolectric.Robolectric;

import app.bet.convert.AppConstants;
import backend.Backend;

/** For the mine screens' and live rooms' tests: logs in through the login page, as a new user does. */
public final class MineLogin {
    private MineLogin() {}

    public static Backend login() throws InterruptedException {
        // The default account that most of the mine tests log in with.
        return login("12345678", "pass1234");
    }

    public static Backend login(String user, String password) throws InterruptedException {
        Backend backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        // The chained assignment gives all four hosts the same backend URL.
        ConstantsUtil.uploadHost = ConstantsUtil.wsHost = ConstantsUtil.cdnHost = ConstantsUtil.serviceHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        // Clearing readiness first means the wait below can end only through this login, not
        // through an earlier one.
        MyApplication.setReady(false);
        LoginAndRegisterActivity page = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.fgm_login_et_user)).setText(user);
        ((EditText) page.findViewById(R.id.fgm_login_et_pd)).setText(password);
        page.findViewById(R.id.fgm_login_tv_login).performClick();
        // The login page sets the ready flag once the login has gone through, and only then does
        // this method return.
        waitFor(MyApplication::isReady);
        return backend;
    }
}
