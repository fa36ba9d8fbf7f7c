/*
 * Logs in through MineLogin.login, opens the settings screen and follows its phone row to the bind
 * screen, which is started for a result. The SMS button stays off for a 7-digit number and turns
 * on for an 11-digit one. The code the backend stores under the key otp: followed by the phone is
 * typed in, and bind finishes the screen. The result goes back to settings, which shows the phone;
 * saving sends it as tel in UpdateUserInfo before settings closes.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.BindPhoneActivity;
import com.milavia.ninelive.mine.activity.MineSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** Binding a phone from the settings: the code is sent for a valid number, the phone comes back and is saved. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void phoneBoundByCodeIsShownAndSaved() throws Exception {
        Backend backend = MineLogin.login();
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        settings.findViewById(R.id.phone_ll).performClick();
        // getNextStartedActivityForResult keeps the started intent, which the result below must be
        // matched against.
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), opened.intent.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, opened.intent).setup().get();
        EditText phone = bind.findViewById(R.id.et_phone);
        phone.setText("1391234");
        assertFalse(bind.requestSmsButton.isEnabled());
        phone.setText("13912345678");
        assertTrue(bind.requestSmsButton.isEnabled());
        bind.requestSmsButton.performClick();
        waitFor(() -> backend.state.containsKey("otp:13912345678"));
        ((EditText) bind.findViewById(R.id.et_sms_code)).setText((String) backend.state.get("otp:13912345678"));
        bind.bindButton.performClick();
        // No wait is used: the screen is already finishing right after the click.
        assertTrue(bind.isFinishing());

        Intent result = shadowOf(bind).getResultIntent();
        // RESULT_OK is supplied here; only the result intent comes from the bind screen.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("13912345678", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        settings.findViewById(R.id.act_mine_set_save).performClick();
        // The wait needs both the update request and the settings screen closing.
        waitFor(() -> backend.last("/api/user/UpdateUserInfo") != null && settings.isFinishing());
        assertEquals("13912345678", backend.last("/api/user/UpdateUserInfo").param("tel"));
        assertTrue(settings.isFinishing());
    }
}
