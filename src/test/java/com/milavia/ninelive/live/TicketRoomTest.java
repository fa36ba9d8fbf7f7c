/*
 * Tests a room that needs a ticket (roomtype 3, with a ticket of 20 in its value JSON). After
 * login the profile and game list are loaded, so the balance is known before the room opens. On
 * the first visit the test ends the preview by calling the timer's finish directly, checks the
 * price in the check dialog and pays. A second visit, built from a fresh controller, must know
 * that the ticket is already paid and start no preview timer.
 */
package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.mine.MineLogin;
import com.milavia.ninelive.server.CustomerService;
import com.milavia.ninelive.server.UserLiveServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** A ticket room: the preview ends in the check dialog, the ticket is paid once, a later visit enters without paying. */
@RunWith(RobolectricTestRunner.class)
public class TicketRoomTest {

    private static ActivityController<LiveActivity> open(Application app) {
        ArrayList<AnchorHomeBean> anchors = new ArrayList<>();
        // The room's value is JSON inside a string, hence the doubly escaped quotes.
        anchors.add(new Gson().fromJson("{\"id\":102,\"imrid\":\"room102\",\"room\":{\"roomtype\":3,\"value\":\"{\\\"ticket\\\":20}\"}}",
                AnchorHomeBean.class));
        Intent intent = new Intent(app, LiveActivity.class).putParcelableArrayListExtra("anchor_list", anchors);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup();
    }

    @Test
    public void ticketIsPaidOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = MineLogin.login();
        Robolectric.buildService(UserLiveServer.class).create().get().onHandleIntent(null);
        new CustomerService().loadGameList();
        // Both must be loaded before the room opens, so the balance read next is the one stored
        // after login.
        waitFor(() -> UserPrefs.getBalance(app) > 0 && BetDataInfo.getInstance().getGameList() != null);
        double before = UserPrefs.getBalance(app);

        ActivityController<LiveActivity> room = open(app);
        LiveActivity live = room.get();
        waitFor(() -> live.previewTimer != null);
        // Calling onFinish directly ends the preview without waiting out its countdown.
        live.previewTimer.onFinish();
        ShadowLooper.idleMainLooper();
        assertEquals("Ticket price: 20", live.checkDialogFragment.priceView.getText().toString());
        live.checkDialogFragment.getView().findViewById(R.id.btn_submit).performClick();
        // The dialog is removed once the payment answer has been handled, which is when the
        // balance has changed.
        waitFor(() -> !live.checkDialogFragment.isAdded());
        // 20 is exact in a double, so no tolerance is needed.
        assertEquals(before - 20, UserPrefs.getBalance(app), 0.0);
        live.finish();
        // Left as Android leaves a room: destroyed, so its chat stops polling the bet log.
        room.destroy();

        room = open(app);
        LiveActivity again = room.get();
        // Order status 1 marks the ticket as already paid for this room, and then no preview timer
        // is created.
        waitFor(() -> again.currentAnchor.getOrderStatus() == 1);
        assertNull(again.previewTimer);
        room.destroy();
    }
}
