/*
 * Covers account creation. First comes a three-step phone pre-registration screen, opened from the
 * login page's register link, which hands its result back to the login page's register tab. Then
 * comes the register tab's own submit, which registers and then logs in. Steps are driven by
 * clicks and followed through the screen's public step counter and views, with a wait on each
 * change because replies arrive later. The backend's state map supplies the codes it sent and the
 * users it logged in. The last test starts a login through onPositive with saved credentials
 * instead of typed ones.
 */
package com.milavia.ninelive.login;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** New accounts: phone pre-registration from the login page's register link, then the register page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Only the API and socket hosts are pointed at the backend here. The ready flag is cleared
        // so a login can be seen setting it.
        backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(false);
    }

    /**
     * Drains the activity's started intents until one targets the given class. It returns null
     * when none does, which the refused-login test checks for.
     */
    private static Intent next(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !target.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void phoneNickAndCodeThenRegisterPageIsPrefilled() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.findViewById(R.id.fgm_login_tv_register).performClick();
        Intent opened = next(login, PhoneRegisterActivity.class);
        // The screen is started with the exact intent the login page sent, so its result can be
        // routed back to that request below.
        PhoneRegisterActivity screen = Robolectric.buildActivity(PhoneRegisterActivity.class, opened).setup().get();

        // Step 0: the phone is free.
        screen.phoneInput.setText("0911222333");
        screen.submitButton.performClick();
        // step becomes 1 once the phone is accepted, and the nickname view is then shown.
        waitFor(() -> screen.step == 1);
        assertEquals(View.VISIBLE, screen.nickView.getVisibility());

        // Step 1: the nickname is free; the code step shows the customer-service link.
        screen.nickInput.setText("Moon Cat");
        screen.submitButton.performClick();
        waitFor(() -> screen.step == 2);
        assertEquals(View.VISIBLE, screen.codeView.getVisibility());
        assertEquals(View.VISIBLE, screen.customerServiceText.getVisibility());

        // Step 2: the code the server sent to the phone.
        screen.codeButton.performClick();
        // The backend keeps each sent code under the key otp: followed by the phone, so this key
        // appearing shows the code request arrived.
        waitFor(() -> backend.state.containsKey("otp:0911222333"));
        // The hint becomes visible only after the app has handled the code reply.
        waitFor(() -> screen.codeHintText.getVisibility() == View.VISIBLE);
        // The very code the backend generated is typed in.
        screen.codeInput.setText((String) backend.state.get("otp:0911222333"));
        screen.submitButton.performClick();
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed to the login page as the system would for the intent it started.
        // Idling the main looper then runs the page's pending reaction.
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // Back on the login screen, the register page shows the phone as account.
        assertEquals(1, login.viewPager.getCurrentItem());
        assertEquals("0911222333",
                ((EditText) login.registerFragment.getView().findViewById(R.id.fgm_register_et_account)).getText().toString());
    }

    @Test
    public void registerAddsAccountAndLogsIn() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // The register tab is shown before it is filled. prefillAccount sets the account and
        // nickname that a pre-registration would hand over.
        login.viewPager.setCurrentItem(1);
        login.registerFragment.prefillAccount("0933444555", "Sun Dog");
        View page = login.registerFragment.getView();
        ((EditText) page.findViewById(R.id.fgm_register_et_pwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.fgm_register_et_sure)).setText("abc12345");
        page.findViewById(R.id.fgm_register_tv_register).performClick();

        // The wait needs the follow-up login with the new account and the login page closing; a
        // register request alone does not end it.
        waitFor(() -> backend.last("/api/user/login") != null
                && "0933444555".equals(backend.last("/api/user/login").param("username")) && login.isFinishing());

        Backend.Request sent = backend.last("/api/user/register");
        assertEquals("Sun Dog", sent.param("nickname"));
        assertEquals("abc12345", sent.param("password"));
        // The new account logs in with the same password, then the main screen opens.
        assertTrue(MyApplication.isReady());
        assertEquals(MainActivity.class.getName(), next(login, MainActivity.class).getComponent().getClassName());
        // The backend lists logged-in users in state under loginUsers, and the new account must
        // appear there in JSON form.
        assertTrue(backend.state.get("loginUsers").toString().contains("\"username\":\"0933444555\""));
    }

    @Test
    public void aRefusedLoginAfterRegisteringKeepsTheLoginScreen() throws Exception {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // The account that was just registered, with a password the server does not take.
        UserPrefs.saveUserName(login, "12345678");
        UserPrefs.savePassword(login, "not-the-password");
        login.onPositive();
        // The server's refusal shows up only as this toast text, so the wait is on the toast.
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // next returns null here: no MainActivity was started.
        assertEquals(null, next(login, MainActivity.class));
    }
}
