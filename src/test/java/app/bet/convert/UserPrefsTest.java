package app.bet.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Screens write a preference under one name and others read it under another; the stored value
 * must reach the reader, and logout must drop the account but keep the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readersSeeWhatWritersStored() {
        // Register stores the name as a plain key; the mine header and the requests read it.
        UserPrefs.saveString(context, "userName", "alice");
        assertEquals("alice", UserPrefs.getUserName(context));
        assertEquals("alice", UserPrefs.getSharedPref(context, "userName", "nick"));
        // Site greeting, VIP table, agent binding and experience go through differently named pairs.
        UserPrefs.saveGiftMessage(context, "Hello room");
        assertEquals("Hello room", UserPrefs.getWelcomeMessage(context));
        UserPrefs.setVipLevelSettings(context, "[{\"vipUserLevel\":1}]");
        assertEquals("[{\"vipUserLevel\":1}]", UserPrefs.getUserLevelsJson(context));
        UserPrefs.saveAgentUsername(context, "agent7");
        assertEquals("agent7", UserPrefs.getBindCode(context));
        UserPrefs.setNextLevelExp(context, 250);
        UserPrefs.setNextTargetExp(context, 1000);
        assertEquals(1000, UserPrefs.getNextExperience(context));
        assertEquals(250, UserPrefs.getNeededExp(context));
        UserPrefs.setBalance(context, 12.5);
        assertEquals(12.5, UserPrefs.getBalance(context), 0);
        // Local follow toggles edit the watchlist the server sent.
        UserPrefs.saveWatchlist(context, Arrays.asList(3, 5));
        DeviceIdProvider.setFollowState(context, 5, false);
        DeviceIdProvider.setFollowState(context, 9, true);
        assertEquals(Arrays.asList(3, 9), UserPrefs.getFollowedAnchorIds(context));
        DeviceIdProvider.saveLikeState(context, "c1", true);
        assertTrue(UserPrefs.getLikedIds(context).contains("c1"));
        assertFalse(UserPrefs.getLikedDynamicIds(context).contains("c1"));
    }

    @Test
    public void logoutClearsTheAccountButKeepsSettings() {
        UserPrefs.saveUserId(context, "42");
        UserPrefs.saveLanguage(context, "en");
        UserPrefs.saveSearchHistory(context, "news");
        UserPrefs.clearUserData(context);
        assertEquals("", UserPrefs.getUserId(context));
        assertEquals("en", UserPrefs.getLanguage(context));
        assertEquals("news", UserPrefs.getSearchHistory(context)[0]);
    }
}
