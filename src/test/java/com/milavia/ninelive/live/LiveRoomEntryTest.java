package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.ui.BetOrderFragment;
import com.milavia.ninelive.mine.MineLogin;
import com.milavia.ninelive.server.CustomerService;
import com.milavia.ninelive.server.UserLiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** Entering rooms right after a login: a VIP room opens for a VIP user; after an offline room a swipe reaches the next room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEntryTest {
    private Application app;
    private Backend backend;
    private ActivityController<LiveActivity> room;

    /** The VIP3 user (exp 1200) logs in on the login page; the services the login starts run. */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = MineLogin.login();
        Robolectric.buildService(UserLiveServer.class).create().get().onHandleIntent(null);
        new CustomerService().loadGameList();
        // The live profile (level 3) has come.
        waitFor(() -> UserPrefs.getUserLevel(app) == 3 && BetDataInfo.getInstance().getGameList() != null);
    }

    /** The user leaves the room: its chat stops polling the bet log (its answers would reach later tests). */
    @After
    public void leave() {
        room.destroy();
    }

    private LiveActivity open(String anchor) {
        ArrayList<AnchorHomeBean> anchors = new ArrayList<>();
        anchors.add(new Gson().fromJson(anchor, AnchorHomeBean.class));
        Intent intent = new Intent(app, LiveActivity.class).putParcelableArrayListExtra("anchor_list", anchors);
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return room.get();
    }

    @Test
    public void vipRoomOpensForAVipUser() throws Exception {
        LiveActivity live = open("{\"id\":105,\"imrid\":\"room105\",\"room\":{\"value\":\"{\\\"viplevel\\\":2}\"}}");
        waitFor(() -> live.playSuccess);
        assertTrue(live.playSuccess);
    }

    @Test
    public void swipingOnAfterAnOfflineRoomReachesTheNextRoom() throws Exception {
        LiveActivity live = open("{\"id\":106,\"imrid\":\"room106\",\"room\":{\"value\":\"{}\"}}");
        // Its answer is in: the room is offline.
        waitFor(() -> "106".equals(backend.last("streamer2").param("aid")) && live.anchorList.get(0).getStatus() == 2);
        // The offline room hands over to the site's anchors a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> live.anchorList.size() > 1);

        int next = live.currentPosition + 1;
        live.recyclerView.smoothScrollToPosition(next);
        for (int i = 0; i < 30 && live.currentPosition != next; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The next room plays or shows that it is offline (its answer is in, so nothing of this room is left for the next test).
        waitFor(() -> (live.playSuccess || live.anchorList.get(next).getStatus() == 2) && String.valueOf(live.anchorList.get(next).getId()).equals(backend.last("streamer2").param("aid")));
        assertEquals(String.valueOf(live.anchorList.get(next).getId()), backend.last("streamer2").param("aid"));
    }

    @Test
    public void theSettingsBetOrderItemOpensTheUsersBets() throws Exception {
        LiveActivity live = open("{\"id\":105,\"imrid\":\"room105\",\"room\":{\"value\":\"{\\\"viplevel\\\":2}\"}}");
        waitFor(() -> live.playSuccess);
        live.onViewClick(R.id.fgm_inter_img_more);
        live.settingsPopup.getContentView().findViewById(R.id.ll_bet_order).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(live.getSupportFragmentManager().findFragmentByTag("betOrderFragment") instanceof BetOrderFragment);
        waitFor(() -> backend.last("api/betListNewLog") != null);
        assertEquals(UserPrefs.getUserId(app), backend.last("api/betListNewLog").param("userId"));
        assertFalse(live.settingsPopup.isShowing());
    }
}
