/*
 * Checks what the app loads in the background after login. UserLiveServer handles the profile and
 * chat login, CustomerService the game list, gifts and followed anchors, and SportsServer the
 * sports login. logIn points every host at the shared backend and logs in as 12345678 through
 * LoginRequester, waiting on its callback; the login records started service intents on the
 * application. Each test drains those intents with startedServices, then builds the service itself
 * and calls onHandleIntent or loadUserInfo directly, since recording a started service does not
 * run it. Results are read back from UserPrefs, MyApplication, BetDataInfo and the requests the
 * backend logged.
 */
package com.milavia.ninelive.server;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.WebViewActivity;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.UserPrefs;
import app.chat.ChatRoomManager;
import app.login.listener.LoginRequester;
import backend.Backend;

/** What the app loads in the background once logged in: live profile and IM, catalogues, sports account. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    /** UserPrefs' account file. */
    private static final String USER_FILE = "user";
    private Application app;
    private Backend backend;

    /** Logs in as the app does; the login starts the two services after the session is stored. */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.shared();
        // All hosts are set before the login, so the login's requests and the services' requests
        // all reach the shared backend.
        AppConstants.apiHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        ConstantsUtil.cdnHost = backend.url();
        ConstantsUtil.serviceHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        // The callback may run on another thread; the atomic flag makes its value visible to the
        // polling in waitFor.
        AtomicBoolean done = new AtomicBoolean();
        new LoginRequester().login(app, "12345678", "pass1234", null, null, null,
                (success, data) -> done.set(Boolean.TRUE.equals(success)));
        waitFor(done::get);
        // A refused login leaves the flag false and stops every test here.
        assertTrue(done.get());
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // getNextStartedService removes one intent per call and returns null when none are left,
        // so the loop empties the queue. Intents read here are gone for any later call.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void liveProfileMountAndImLoginAfterLogin() throws Exception {
        assertTrue(startedServices().contains(UserLiveServer.class.getName()));
        // Clears the token so the wait below can tell a freshly fetched token from an old one.
        UserPrefs.saveEasemobToken(app, "");

        // Runs the service's work directly on the test thread, with a null intent.
        Robolectric.buildService(UserLiveServer.class).create().get().onHandleIntent(null);
        // Waits until the level, the chat token and the mount URL are all stored, since each comes
        // back separately.
        waitFor(() -> UserPrefs.getUserLevel(app) == 3 && !UserPrefs.getEasemobToken(app).isEmpty()
                && backend.url().concat("/mounts").equals(MyApplication.getMemberName()));

        // The profile of the session's account: nick, level and experience.
        assertEquals("Nguyen Van A", MyApplication.getToken());
        assertEquals("Nguyen Van A", ChatRoomManager.getCurrentUser().getName());
        assertEquals(3, UserPrefs.getUserLevel(app));
        assertEquals("20001", MyApplication.getOpenInstallData());
        // Easemob (chat type 0): logged out, then in with a token fetched for the live key.
        assertTrue(UserPrefs.getEasemobToken(app).startsWith("em-live-20001"));
        // The chat token was requested with tk live-20001, the live key of user 20001.
        assertEquals("live-20001", backend.last("imapi/em/Values/token").param("tk"));
        assertEquals(backend.url() + "/mounts", MyApplication.getMemberName());
    }

    @Test
    public void staleSessionGetsNoProfile() throws Exception {
        // The backend does not know this session, so the profile call is refused.
        UserPrefs.saveSessionId(app, "s-old");
        // These preset values would be overwritten by a stored profile. The level of 1 must
        // survive.
        UserPrefs.saveModifyNick(app, true);
        UserPrefs.saveLevel(app, 1);

        Robolectric.buildService(UserLiveServer.class).create().get().loadUserInfo();
        // A refused profile clears the "may change nick" flag and stores nothing else.
        SharedPreferences prefs = app.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
        // The cleared flag is the only visible effect of a refused profile, so the wait polls on
        // it.
        waitFor(() -> !prefs.getBoolean("modifyNick", true));

        assertFalse(prefs.getBoolean("modifyNick", true));
        // Shows that the refused request carried the stale session.
        assertEquals("s-old", backend.last("callProfile").param("session_id"));

        assertEquals(1, UserPrefs.getUserLevel(app));
    }

    @Test
    public void gameRoomsGiftsAndWatchlistAfterLogin() throws Exception {
        assertTrue(startedServices().contains(CustomerService.class.getName()));
        // Nulls the list, so the wait below passes only once the service has stored a new one.
        BetDataInfo.getInstance().setGameList(null);

        Robolectric.buildService(CustomerService.class).create().get().onHandleIntent(null);
        waitFor(() -> BetDataInfo.getInstance().getGameList() != null && !UserPrefs.getGiftList(app).isEmpty()
                && UserPrefs.getFollowedAnchorIds(app) != null);

        // Rooms 140000 and 150000 are left out; an empty entry closes the list.
        List<String> rooms = new ArrayList<>();
        for (GamesBean g : BetDataInfo.getInstance().getGameList()) rooms.add(g.getRoomId());
        assertEquals(List.of("123456", "123459", "70103", "130000", "130001", "160000", ""), rooms);
        assertEquals(MyApplication.getLanguageCode(), backend.last("/api/gameList").header("Locale"));
        assertTrue(UserPrefs.getGiftList(app).contains("Sports car"));
        assertNotNull(UserPrefs.getFollowedAnchorIds(app));
    }

    @Test
    public void leavingSportsPageLogsIntoSports() throws Exception {
        // Set before the intent is built, because createSportIntent takes this host as the page
        // address.
        ConstantsUtil.gameHost = backend.url() + "/h5";
        // Discards the services started by the login, so the next intent read belongs to the page.
        startedServices();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Navigator.createSportIntent(app, ConstantsUtil.gameHost)).setup().get();
        // The second item of the page's floating menu starts SportsServer.
        page.dragView.menu.getChildAt(1).performClick();

        Intent started = shadowOf(page).getNextStartedService();
        assertEquals(SportsServer.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SportsServer.class, started).create().get().onHandleIntent(started);
        // SportsServer replaces gameHost with the sports address, so the new suffix shows the
        // login has finished.
        waitFor(() -> ConstantsUtil.gameHost.endsWith("/sports"));

        assertEquals(backend.url() + "/sports", ConstantsUtil.gameHost);
        Backend.Request sent = backend.last("sportsapi/Values/registerOrLogin");
        // The sports login carries the user id and the same live key that the chat token request
        // used.
        assertEquals("20001", sent.param("user_id"));
        assertEquals("live-20001", sent.param("tk"));
    }
}
