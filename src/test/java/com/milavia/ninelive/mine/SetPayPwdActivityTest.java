/*
 * Tests setting the withdraw password with a one-time code. The first test asks the backend for a
 * code, reads it from the backend's shared state under the user's otp key, and submits a wrong
 * code, then the real one. The second test checks the screen's own validation: a one-digit
 * password shows the hint and keeps the submit button disabled.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.SetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Setting the withdraw password by a code: a wrong code is refused, the code sent sets it. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdActivityTest {

    @Test
    public void codeSentToTheUserSetsTheWithdrawPassword() throws Exception {
        Backend backend = MineLogin.login();
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        TextView hint = screen.findViewById(R.id.tv_code_hint);
        EditText codeEdit = screen.findViewById(R.id.edit_code);
        // Asks the backend to send a code.
        screen.findViewById(R.id.tv_code_btn).performClick();
        // Waits both for the code to be stored and for the screen's hint, so the sending has
        // finished on both sides.
        waitFor(() -> backend.state.containsKey("otp:withdraw:20001") && hint.getText().length() > 0);
        // The code is keyed by the logged-in user's id.
        String code = (String) backend.state.get("otp:withdraw:20001");

        ((EditText) screen.findViewById(R.id.edit_pwd_one)).setText("2468");
        ((EditText) screen.findViewById(R.id.edit_pwd_two)).setText("2468");
        // A wrong code that always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_btn).performClick();
        // The refusal comes back as a toast.
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

        codeEdit.setText(code);
        screen.findViewById(R.id.tv_btn).performClick();
        // The screen finishes once the password is set.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.tv_edit_success), ShadowToast.getTextOfLatestToast());
        // The backend got the new password in the newPassword parameter.
        assertEquals("2468", backend.last("change-withdraw-password/otp-verification").param("newPassword"));
    }

    @Test
    public void aOneDigitPasswordIsRefused() throws Exception {
        MineLogin.login();
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_pwd_one)).setText("1");
        ((EditText) screen.findViewById(R.id.edit_pwd_two)).setText("1");
        ((EditText) screen.findViewById(R.id.edit_code)).setText("123456");

        // The hint shows as soon as the text is set, before anything is clicked.
        assertEquals(screen.getString(R.string.tv_write_pwd), ((TextView) screen.findViewById(R.id.tv_pwd_hint_one)).getText().toString());
        // A disabled button means no submit can be made with this password.
        assertFalse(screen.findViewById(R.id.tv_btn).isEnabled());
    }
}
