/*
 * Runs the sign-in dialog against the local backend as a logged-in user, signs in for today, then
 * opens a fresh dialog to see today marked. Today's index counts weekdays from Monday as 0 and is
 * used directly into itemImages.
 */
package com.milavia.ninelive.dialogs.sign;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/** The daily sign-in: the dialog shows the received days, and receiving today ticks it. */
@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {

    @Test
    public void showsReceivedDaysAndReceivingTicksToday() throws Exception {
        Backend backend = Backend.shared();
        // Logged in as 20002: the sign-in names the user by the bearer token the login leaves.
        backend.state.put("session:20002", "s-20002");
        backend.state.put("lastLogin", "20002");
        // Removing the user's signDays starts the week with nothing received, so today's mark can
        // only come from this test.
        backend.state.remove("signDays:20002");
        MyApplication.setChannel("channel");
        backend.state.put("signClosedDays", new HashSet<>()); // every day open
        ConstantsUtil.uploadHost = backend.url();
        MyApplication.setLanguageCode("vi-VN");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Monday gives 0 and Sunday 6.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;

        SignDialog dialog = new SignDialog(activity);
        AtomicBoolean succeeded = new AtomicBoolean();
        dialog.setSuccessListener(() -> succeeded.set(true));
        // avContainer going GONE marks that the days have loaded.
        dialog.showDialog(-15);
        waitFor(() -> dialog.avContainer.getVisibility() == View.GONE);
        // Before receiving, today's item image is hidden.
        assertEquals(View.GONE, dialog.itemImages.get(today).getVisibility());

        dialog.rootView.findViewById(R.id.sign_item_img_btn).performClick();
        waitFor(succeeded::get);
        assertTrue(succeeded.get());
        TextView money = ShadowDialog.getLatestDialog().findViewById(R.id.sign_success_tv_money);
        // The reward is ten times the day number: on Wednesday, index 2, the text is +30.
        assertEquals("+" + (today + 1) * 10, money.getText().toString());

        SignDialog again = new SignDialog(activity);
        again.showDialog(-15);
        waitFor(() -> again.avContainer.getVisibility() == View.GONE);
        // A fresh dialog shows today's image, so the received day came back from the server.
        assertEquals(View.VISIBLE, again.itemImages.get(today).getVisibility());
        assertTrue(backend.last("ReceiveAttend") != null);
    }
}
