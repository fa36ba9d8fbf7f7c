/*
 * Tests the top-up sheet opened on its huabi exchange tab. Each test logs in first, then builds
 * TopUpFromLiveActivity2 from the intent that Navigator makes and drives the input and buttons of
 * its current HuabiExchangeFragment. The first test follows a typed amount through submit, the
 * confirm dialog and the stored balances. The second test only types an amount and reads the tip
 * text, so it makes no request.
 */
package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.live.topup.HuabiExchangeFragment;
import com.milavia.ninelive.live.topup.TopUpFromLiveActivity2;
import com.milavia.ninelive.mine.MineLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.bet.convert.Navigator;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** The gift sheet's "Huabi exchange": the typed amount leaves the balance and comes back as huabi. */
@RunWith(RobolectricTestRunner.class)
public class HuabiExchangeTest {

    @Test
    public void typedAmountIsExchangedAndTheBalancesChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = MineLogin.login();
        // This is read after login, so the expected balance below starts from the value that login
        // stored.
        double before = UserPrefs.getBalance(app);

        TopUpFromLiveActivity2 sheet = Robolectric.buildActivity(TopUpFromLiveActivity2.class,
                Navigator.createTopUpLiveIntent(app, app.getString(R.string.huabi_exchange))).setup().get();
        HuabiExchangeFragment exchange = (HuabiExchangeFragment) sheet.currentFragment;
        // Runs the work posted during setup before the typed text replaces the selected preset.
        ShadowLooper.idleMainLooper();
        // The first preset (50) is selected; the user types another amount.
        exchange.moneyInput.setText("75");
        exchange.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog exists only after the idle above has handled the submit click, and the
        // exchange request is made only on this confirm.
        exchange.dialog.positiveButton.performClick();
        // The request finishes off the main thread, so a positive huabi balance is taken as the
        // sign that its answer has been stored.
        waitFor(() -> UserPrefs.getHuaBalance(app) > 0);

        // The amount is sent as "75.0", not as the "75" that was typed.
        assertEquals("75.0", backend.last("ExchangeLiveBalance").param("amount"));
        assertEquals(before - 75, UserPrefs.getBalance(app), 0.001);
        // The balance is shown with two decimals. With a balance of 500 before the exchange, the
        // text must begin "Balance 425.00".
        assertEquals(String.format("Balance %.2f | Huabi %d", before - 75, UserPrefs.getHuaBalance(app)),
                ((TextView) sheet.titleBar.getRightView()).getText().toString());
    }

    @Test
    public void largeTypedAmountShowsTheFullHuabiTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MineLogin.login();
        TopUpFromLiveActivity2 sheet = Robolectric.buildActivity(TopUpFromLiveActivity2.class,
                Navigator.createTopUpLiveIntent(app, app.getString(R.string.huabi_exchange))).setup().get();
        HuabiExchangeFragment exchange = (HuabiExchangeFragment) sheet.currentFragment;
        ShadowLooper.idleMainLooper();
        // 300000000 gives ten times as many huabi, past the int range.
        exchange.moneyInput.setText("300000000");
        // 300000000 times ten is 3000000000, which is above Integer.MAX_VALUE (2147483647), so the
        // tip holds only if the product is computed in a type wider than int.
        assertEquals("You will get 3000000000 huabi", exchange.exchangeTipView.getText().toString());
    }
}
