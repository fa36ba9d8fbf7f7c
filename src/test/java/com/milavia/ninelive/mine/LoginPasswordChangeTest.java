/*
 * Drives a login password change through the app's own screens against the shared backend, then
 * logs out and back in with the new password. MineLogin signs in user 55566677, and MainActivity
 * shows the mine tab until its balance text matches the stored balance. The settings row and the
 * logout button each start an intent that Robolectric records instead of launching, so the test
 * builds or delivers each one itself. The finally block writes the first password back into the
 * backend's loginUsers state, because that state outlives this test.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dc6.a444.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.mine.activity.MineSetActivity;
import com.milavia.ninelive.mine.activity.MineUpdatePswActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.bet.convert.UserPrefs;
import backend.Backend;

/**
 * The settings' login password row changes the password; logging out drops the mine tab with the
 * user's balance, and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordChangeTest {

    @Test
    public void logoutClearsTheMineTabAndTheNewPasswordLogsIn() throws Exception {
        // The backend returned is the shared one, so its recorded requests and its state can be
        // inspected here.
        Backend backend = MineLogin.login("55566677", "cash2026");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showTab(MainActivity.TAB_MINE);
        // Formats the stored balance the way the tab shows it, two decimals with a US locale, so
        // 1234.5 becomes "1234.50" on any device locale.
        String start = String.format(Locale.US, "%.2f", UserPrefs.getBalance(main.get()));
        // The tab fills its balance asynchronously, and balance() returns "" until the balance
        // view exists, so the comparison waits for it.
        waitFor(() -> start.equals(balance(main.get())));
        assertEquals(start, balance(main.get()));
        MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        settings.loginPwdLayout.performClick();
        // The row click only records a started intent; the change screen is built from that
        // intent, as the app would start it.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        MineUpdatePswActivity screen = Robolectric.buildActivity(MineUpdatePswActivity.class, opened).setup().get();
        screen.oldPswEdit.setText("cash2026");
        screen.newPswEdit.setText("cash2027");
        screen.newPswConfirmEdit.setText("cash2027");
        screen.submitButton.performClick();
        // The screen reports the server's result as a toast, so success is observed through the
        // toast text.
        waitFor(() -> screen.getString(R.string.tv_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cash2026", backend.last("/api/user/change_password").param("oldPassword"));

        settings.logoutButton.performClick();
        // newIntent hands the logout intent to the existing MainActivity, so the same instance's
        // fragment slots can be checked afterwards.
        main.newIntent(shadowOf(settings).getNextStartedActivity());
        // The last user's mine tab is gone, and a guest who picks it is asked to log in.
        assertNull(main.get().fragments[MainActivity.TAB_MINE]);
        main.get().showTab(MainActivity.TAB_MINE);
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the app not ready and the stored user id empty.
        assertFalse(MyApplication.isReady());
        assertEquals("", UserPrefs.getUserId(settings));
        try {
            // MineLogin clears readiness and waits for it again, so reaching the next line means
            // the backend accepted cash2027.
            MineLogin.login("55566677", "cash2027");
            assertTrue(MyApplication.isReady());
            assertEquals("20003", UserPrefs.getUserId(settings));
        } finally {
            // Other tests log this account in with its first password.
            for (JsonElement u : (JsonArray) backend.state.get("loginUsers")) {
                if ("20003".equals(u.getAsJsonObject().get("userId").getAsString())) {
                    // Changes the JsonObject inside the shared array in place, so the backend sees
                    // the old password without its state being put again.
                    u.getAsJsonObject().addProperty("password", "cash2026");
                }
            }
        }
    }

    /**
     * Reads the mine tab slot without a null check, so callers must have shown the mine tab first;
     * it returns "" while the adapter has no balance view.
     */
    private static String balance(MainActivity main) {
        MineFragment mine = (MineFragment) main.fragments[MainActivity.TAB_MINE];
        return mine.adapter.balanceView == null ? "" : mine.adapter.balanceView.getText().toString();
    }
}
