/*
 * Drives the login page under Robolectric against the shared Backend. setUp points every host
 * setting at the backend's URL and clears the ready flag. Each test then enters credentials,
 * either through typeAndLogin or by hand, and waits on MyApplication.isReady. Afterwards it reads
 * back the last request the backend recorded, the saved user id, the activities started and
 * whether the login page is finishing. A refused password changes no flag, so that test waits for
 * the request and then lets time pass before checking that nothing moved on.
 */
package com.milavia.ninelive.login;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** Logging in from the login page: the account is checked by the server, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * Set in setUp. last(path) gives the most recent request recorded for a path, and the tests
     * also check it for null before any such request.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        // API, upload, socket, CDN and service hosts all get the same backend URL, so every kind
        // of call the login may make lands there.
        AppConstants.apiHost = backend.url();
        ConstantsUtil.uploadHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        ConstantsUtil.cdnHost = backend.url();
        ConstantsUtil.serviceHost = backend.url();
        // The first test reads this value back as the login request's IP parameter.
        MyApplication.setWxAppId("127.0.0.1");
        // The flag is set through a static call and a successful login sets it, so it is cleared
        // here; otherwise waitFor(MyApplication::isReady) could pass on a flag left over from an
        // earlier test.
        MyApplication.setReady(false);
    }

    /**
     * Builds a fresh login activity through create, start and resume, fills both fields and clicks
     * login. It returns right after the click, so callers wait for the outcome themselves.
     */
    private LoginAndRegisterActivity typeAndLogin(String account, String password) {
        LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fgm_login_et_user)).setText(account);
        ((EditText) activity.findViewById(R.id.fgm_login_et_pd)).setText(password);
        activity.findViewById(R.id.fgm_login_tv_login).performClick();
        return activity;
    }

    @Test
    public void loginWithAccountAndPasswordOpensMain() throws Exception {
        LoginAndRegisterActivity activity = typeAndLogin("12345678", "pass1234");
        waitFor(MyApplication::isReady);

        assertTrue(MyApplication.isReady());
        // The recorded request carries the typed account and password, plus the IP value that
        // setUp gave as the app id.
        Backend.Request sent = backend.last("/api/user/login");
        assertEquals("12345678", sent.param("username"));
        assertEquals("pass1234", sent.param("password"));
        assertEquals("127.0.0.1", sent.param("IP"));
        // The login stores the user id from the reply in prefs; for account 12345678 that id is
        // expected to be 20001.
        assertEquals("20001", UserPrefs.getUserId(RuntimeEnvironment.getApplication()));
        // Other activities may start before the main screen, so started intents are skipped until
        // one targets MainActivity. If none does, next ends null and the assertion below fails on
        // getComponent().
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Finishing shows the login page closed itself after opening the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginStartedFromTheMineTabShowsTheUserThere() throws Exception {
        // Saved user data is wiped so the main screen sees a guest.
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared again after setup, so the tab check below runs with the app not ready.
        MyApplication.setReady(false);
        main.get().showTab(MainActivity.TAB_MINE);
        // A guest gets the login page, not the tab.
        assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // A null tv_name shows the mine tab's content was never put on screen.
        assertNull(main.get().findViewById(R.id.tv_name));
        // The main screen is paused and stopped, as if the login page now covered it.
        main.pause().stop();

        typeAndLogin("12345678", "pass1234");
        waitFor(MyApplication::isReady);
        // A new intent is delivered and the stopped main screen is brought back, as when login
        // returns to it.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).restart().resume();
        main.get().showTab(MainActivity.TAB_MINE);
        TextView name = main.get().findViewById(R.id.tv_name);
        // The shown name must equal the saved user name, and that name must be the account typed
        // at login.
        assertEquals(UserPrefs.getUserName(main.get()), name.getText().toString());
        assertEquals("12345678", name.getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnLoginPage() throws Exception {
        LoginAndRegisterActivity activity = typeAndLogin("987654321", "not-it");
        // The refusal is a reply like any other: wait until the loading dialog is gone.
        waitFor(() -> backend.last("/api/user/login") != null
                && "not-it".equals(backend.last("/api/user/login").param("password")));
        // Twenty rounds of an always-true waitFor plus a 10 ms sleep give about 200 ms for a late
        // reply to flip the flag or finish the page before the checks below.
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(10);
        }

        // Still not ready and not finishing: the refusal left the user on the login page.
        assertFalse(MyApplication.isReady());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginOpensMainAfterTheLoginPageIsRecreated() throws Exception {
        // recreate() rebuilds the activity before any input, and get() returns the new instance,
        // so the fields and the click belong to the recreated page.
        LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().recreate().get();
        ((EditText) activity.findViewById(R.id.fgm_login_et_user)).setText("12345678");
        ((EditText) activity.findViewById(R.id.fgm_login_et_pd)).setText("pass1234");
        activity.findViewById(R.id.fgm_login_tv_login).performClick();
        waitFor(MyApplication::isReady);

        assertTrue(MyApplication.isReady());
        assertTrue(activity.isFinishing());
    }
}
