/*
 * Tests the lucky turntable for room 101. The test gives user 10002 a session, shows
 * TurntableFragment on a bare host and records the three arguments of the loop listener. Once the
 * price text shows the config has arrived, it clicks the wheel and pumps the main looper until the
 * listener has run. It then checks the amount, that the message is the prize at the returned
 * index, and the pay request.
 */
package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.ui.TurntableFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** The lucky turntable: its price and prizes come from the room's config, a paid spin lands on one prize. */
@RunWith(RobolectricTestRunner.class)
public class TurntableFragmentTest {

    @Test
    public void aPaidSpinLandsOnOneOfTheConfiguredPrizes() throws Exception {
        Backend backend = Backend.shared();
        ConstantsUtil.wsHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), "10002");
        backend.state.put("session:10002", "s-10002");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The lambda cannot assign local variables, so it fills this array. Slot 2 doubles as the
        // done flag of the loop below.
        Object[] won = new Object[3];
        TurntableFragment wheel = TurntableFragment.newInstance(101);
        wheel.setOnLoopListener((amount, index, message) -> {
            won[0] = amount;
            won[1] = index;
            won[2] = message;
        });
        wheel.show(host.getSupportFragmentManager(), "turntableFragment");
        // The price text is set only when the config answer arrives, so it shows the config has
        // been loaded.
        waitFor(() -> wheel.amountText != null && "20 per spin".contentEquals(wheel.amountText.getText()));
        assertEquals("101", backend.last("turntableConfig").param("id"));

        wheel.turntableView.performClick();
        // The reply comes over the network, then the wheel turns (animated): run both out.
        for (int i = 0; i < 800 && won[2] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }

        assertNotNull(won[2]);
        // These casts expect the listener to pass a Double amount and an Integer index.
        assertEquals(20.0, (Double) won[0], 0.0);
        // The list is in the wheel's slot order, so the index picks the message. For example,
        // index 2 must come with "Heart x1".
        List<String> prizes = Arrays.asList("Rose x1", "Thanks", "Heart x1", "Thanks", "Car x1", "Thanks");
        assertEquals(prizes.get((Integer) won[1]), won[2]);
        assertTrue(backend.last("turntablePay").body.contains("\"id\":101"));
    }
}
