package com.milavia.ninelive.login;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dc6.a444.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.milavia.ninelive.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bet.convert.AppConstants;
import backend.Backend;

/** Forgot password: from the login page's link, a code is sent to the account, then the new password is set. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void codeSentToAccountThenNewPasswordIsSet() throws Exception {
        Backend backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");

        // The login page's "forget" link opens the screen for the account typed there.
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.fgm_login_et_user)).setText("987654321");
        login.findViewById(R.id.fgm_login_tv_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        while (next != null && !ChangePasswordActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals("987654321", next.getStringExtra("phone"));
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        // New password twice, then ask for the code.
        screen.pwdOneEdit.setText("newpass77");
        screen.pwdTwoEdit.setText("newpass77");
        backend.state.remove("otp:987654321");
        screen.sendCodeButton.performClick();
        waitFor(() -> backend.state.containsKey("otp:987654321") && screen.codeHintView.getText().length() > 0);
        assertTrue(screen.codeHintView.getText().toString().endsWith("0987654321"));
        assertFalse(screen.submitButton.isEnabled());

        // Typing the code last makes the form complete.
        screen.codeEdit.setText((String) backend.state.get("otp:987654321"));
        assertTrue(screen.submitButton.isEnabled());
        screen.submitButton.performClick();
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("newpass77", backend.last("change-password/otp-verification").param("newPassword"));
        // The account now logs in with the new password only.
        assertTrue(backend.state.get("loginUsers").toString().contains("\"password\":\"newpass77\""));
        // Other tests log this account in with its first password.
        for (JsonElement u : (JsonArray) backend.state.get("loginUsers")) {
            if ("987654321".equals(u.getAsJsonObject().get("username").getAsString())) {
                u.getAsJsonObject().addProperty("password", "secret99");
            }
        }
    }
}
