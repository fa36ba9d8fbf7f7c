/*
 * Tests moving money between the wallet and the first plate on the transfer screen. move lays the
 * plate list out so the first row's view holder exists, taps its in or out button, types the
 * amount into the transfer dialog and confirms. Callers then wait on plateMaintains, which the
 * screen reloads after a transfer. The tests cover a round trip of 100, a comma amount the input
 * rejects, and a zero amount the server refuses with its own message.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.QuotaConversionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** Platform transfer: 100 from the wallet to the first plate, then back. */
@RunWith(RobolectricTestRunner.class)
public class QuotaConversionActivityTest {

    private static void move(QuotaConversionActivity screen, int button, String amount) throws Exception {
        // A measure spec of 0 is UNSPECIFIED with size 0; the explicit 1000 by 2000 layout then
        // creates the view holders.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 2000);
        // Only the first plate's row is used, with the button the caller names.
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
        ((EditText) screen.transferDialog.findViewById(R.id.et_content)).setText(amount);
        screen.transferDialog.positiveButton.performClick();
    }

    @Test
    public void movesMoneyToAPlateAndBack() throws Exception {
        Backend backend = MineLogin.login();
        QuotaConversionActivity screen = Robolectric.buildActivity(QuotaConversionActivity.class).setup().get();
        // The plates come from the backend, so the test waits until at least one is listed.
        waitFor(() -> screen.plateMaintains.size() > 0);
        double wallet = UserPrefs.getBalance(screen);
        double plate = screen.plateMaintains.get(0).getAmount();

        move(screen, R.id.tv_in, "100");
        // The wait compares doubles exactly; a plate of 50 must become 150.
        waitFor(() -> screen.plateMaintains.size() > 0 && screen.plateMaintains.get(0).getAmount() == plate + 100);
        assertEquals(plate + 100, screen.plateMaintains.get(0).getAmount(), 0.001);
        // The stored wallet drops by the same 100.
        assertEquals(wallet - 100, UserPrefs.getBalance(screen), 0.001);
        // The deposit request names the first plate's code.
        assertEquals("LT", backend.last("/api/Transfer/Deposit").param("plate"));

        move(screen, R.id.tv_out, "100");
        // Moving 100 out brings the plate back to its starting amount.
        waitFor(() -> screen.plateMaintains.size() > 0 && screen.plateMaintains.get(0).getAmount() == plate);
        assertEquals(plate, screen.plateMaintains.get(0).getAmount(), 0.001);
        assertEquals(wallet, UserPrefs.getBalance(screen), 0.001);
    }

    @Test
    public void amountWithACommaIsRefusedWithoutCrash() throws Exception {
        MineLogin.login();
        QuotaConversionActivity screen = Robolectric.buildActivity(QuotaConversionActivity.class).setup().get();
        waitFor(() -> screen.plateMaintains.size() > 0);
        double wallet = UserPrefs.getBalance(screen);

        // The comma makes the amount fail the screen's check, so an error is set on the field
        // instead of a crash.
        move(screen, R.id.tv_in, "10,5");
        assertNotNull(((EditText) screen.transferDialog.findViewById(R.id.et_content)).getError());
        // Nothing moved, so the wallet is unchanged.
        assertEquals(wallet, UserPrefs.getBalance(screen), 0.001);
    }

    @Test
    public void refusedTransferShowsTheServersMessage() throws Exception {
        MineLogin.login();
        QuotaConversionActivity screen = Robolectric.buildActivity(QuotaConversionActivity.class).setup().get();
        waitFor(() -> screen.plateMaintains.size() > 0);

        // Zero passes the screen's check and reaches the server, which refuses it; the toast shows
        // the server's message.
        move(screen, R.id.tv_in, "0");
        waitFor(() -> "invalid amount".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("invalid amount", ShadowToast.getTextOfLatestToast());
    }
}
