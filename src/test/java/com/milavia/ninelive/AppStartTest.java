/*
 * Boots the app in Robolectric against a shared local Backend whose state map scripts the server's
 * answers, then follows the splash to the main screen, the ban screen, language switches, tab
 * clicks and the version-update flows. Tests set static fields on MyApplication, ConstantsUtil and
 * AppConstants and keys in backend.state themselves; keys are removed in finally blocks so a
 * failing test does not leak a refusal or a newer version into the next. Answers arrive
 * asynchronously, so waitFor polls the main looper until the expected effect shows.
 */
package com.milavia.ninelive;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.dialogs.dialogfragment.VersionUpdateDialog;
import com.milavia.ninelive.home.HomeFragment2;
import com.milavia.ninelive.main.bottom.BottomBarLayout;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** The app's start: the splash loads the site config and opens the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Shared server instance; the keys a test puts into its state map change its answers.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
    }

    @Test
    public void splashLoadsConfigAndOpensMainWithTabs() throws Exception {
        AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
        // The splash starts the next activity only after the config request answers, so the test
        // polls for it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The config named this server for the hosts, and the client IP.
        assertEquals(backend.url(), ConstantsUtil.uploadHost);
        assertEquals(backend.url(), AppConstants.apiHost);
        assertEquals("127.0.0.1", MyApplication.getWxAppId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        // Six tabs, checked by count and by the first title's string resource so the check holds
        // in any language.
        assertEquals(6, bar.tabContainer.getChildCount());
        assertEquals(main.getString(R.string.tv_home), ((TextView) bar.tabContainer.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The home tab's banners are in too (a late answer shows its pop-up ad in the next test).
        waitFor(() -> main.getNotices() != null && ((HomeFragment2) main.fragments[MainActivity.TAB_HOME]).getCarousel() != null);
        assertNotNull(main.getNotices());
        // The notices list is filled from the server's answer; two entries are expected.
        assertEquals(2, main.getNotices().size());
    }

    @Test
    public void refusalWithoutResultShowsTheBanScreen() throws Exception {
        // Starts from an empty value, with the refused key in backend.state so the config answer
        // is a refusal; finally removes the key again.
        MyApplication.setWxAppId("");
        backend.state.put("refused", "region");
        try {
            AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(BanActivity.class.getName(), next.getComponent().getClassName());
            // The ban screen stays: it sends the user nowhere else.
            BanActivity ban = Robolectric.buildActivity(BanActivity.class, next).setup().get();
            assertFalse(ban.isFinishing());
            assertNull(shadowOf(ban).getNextStartedActivity());
        } finally {
            backend.state.remove("refused");
        }
    }

    @Test
    public void languageChangeRestartsMainInTheNewLanguage() throws Exception {
        MyApplication.setWxAppId("127.0.0.1");
        // Both hosts point at the local server, as the splash would leave them, since this test
        // builds MainActivity directly.
        ConstantsUtil.cdnHost = AppConstants.apiHost = backend.url();
        UserPrefs.saveLanguage(RuntimeEnvironment.getApplication(), "en");
        // The controller is kept so the same activity can receive newIntent later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Home", tabTitle(controller.get(), 0));

        // As the language picker does: save the choice, then bring the main screen back with type 1.
        UserPrefs.saveLanguage(RuntimeEnvironment.getApplication(), "zh_CN");
        // newIntent delivers type 1 to the running activity rather than building a new one, so the
        // titles checked next come from the same controller.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1));
        ShadowLooper.idleMainLooper();
        assertEquals("首页", tabTitle(controller.get(), 0));
        // The saved zh_CN becomes the code zh-CN, with a hyphen.
        assertEquals("zh-CN", MyApplication.getLanguageCode());
        // The rebuilt home tab shows its label tabs again.
        HomeFragment2 home = (HomeFragment2) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Four label tabs are expected once the home tab's labels have loaded.
        waitFor(() -> home.fragments.size() == 4);
        assertEquals(4, ((ViewGroup) home.tabLayout.getChildAt(0)).getChildCount());
    }

    /**
     * Reads the title of the bar's tab at index, used to check which language the titles are in.
     */
    private static String tabTitle(MainActivity main, int index) {
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        return ((TextView) bar.tabContainer.getChildAt(index).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void gameTypeOpensTheGameTabAndCentreTabTakesItsOwnClicks() {
        MyApplication.setWxAppId("127.0.0.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Type 2 in the launch intent selects the game tab.
        assertEquals(MainActivity.TAB_GAME, main.currentTab);
        main.bottomBar.tabContainer.getChildAt(MainActivity.TAB_ACTIVITY).performClick();
        // Clicking the activity slot in the bar itself leaves the current tab unchanged.
        assertEquals(MainActivity.TAB_GAME, main.currentTab);
        // The mine tab of a logged-in user (a guest's asks for a login: LoginFragmentTest).
        boolean ready = MyApplication.isReady();
        // The ready flag is set only around the click and restored after, so later tests see its
        // old value.
        MyApplication.setReady(true);
        main.bottomBar.tabContainer.getChildAt(MainActivity.TAB_MINE).performClick();
        MyApplication.setReady(ready);
        assertEquals(MainActivity.TAB_MINE, main.currentTab);
        // The centre tab is the TabItemLayout over the bar's slot.
        main.activityTab.performClick();
        assertEquals(MainActivity.TAB_ACTIVITY, main.currentTab);
    }

    @Test
    public void newerVersionIsOfferedUntilDeclined() throws Exception {
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(false); // a guest: no pop-up ads before the version dialog
        ConstantsUtil.uploadHost = backend.url();
        backend.state.put("lastVersion", "2.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

            dialog.findViewById(R.id.tv_cancle).performClick();
            ShadowLooper.idleMainLooper();
            // Cancelling stores the offered version as declined.
            assertEquals("2.0", UserPrefs.getDeclinedVersion(main));
            ShadowDialog.reset();
            main.versionInfo = null;
            // Re-runs the start-up task by hand; clearing versionInfo first lets waitFor see when
            // the new answer is in, and with 2.0 declined no dialog appears.
            MainActivity.runTask(main);
            waitFor(() -> main.versionInfo != null);
            assertNull(ShadowDialog.getLatestDialog());
            MyApplication.setAppVersion("");
            // An empty version string reads back as 1.0.
            assertEquals("1.0", MyApplication.getAppVersion());
        } finally {
            backend.state.remove("lastVersion");
        }
    }

    @Test
    public void mandatoryUpdateDownloadsThePackageAndInstallsIt() throws Exception {
        MyApplication.setWxAppId("127.0.0.1");
        ConstantsUtil.uploadHost = backend.url();
        backend.state.put("lastVersion", "3.0");
        // isMastUpdate set to 1 makes the offered update mandatory.
        backend.state.put("isMastUpdate", "1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Install rights and the permissions MainActivity.getUpdatePermissions lists are
            // granted up front so the download can reach the install step.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main.getApplication()).grantPermissions(MainActivity.getUpdatePermissions(main));
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertNotNull(install);
            // The install intent points at the downloaded package, named after the version.
            assertTrue(install.getData().toString().endsWith("3.0.apk"));
        } finally {
            backend.state.remove("lastVersion");
            backend.state.remove("isMastUpdate");
        }
    }

    @Test
    public void updateLinkedToAPageOpensItInTheBrowser() throws Exception {
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(false);
        ConstantsUtil.uploadHost = backend.url();
        backend.state.put("lastVersion", "2.5");
        // With a downloadUrl in the answer, the dialog opens that page instead of downloading.
        backend.state.put("downloadUrl", backend.url() + "/");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("version") != null);
            VersionUpdateDialog dialog = (VersionUpdateDialog) main.getSupportFragmentManager().findFragmentByTag("version");
            assertEquals("2.5", ((TextView) dialog.getView().findViewById(R.id.tv_version_num)).getText().toString());
            dialog.getView().findViewById(R.id.btn_ok).performClick();
            // The OK button starts an activity whose data is that URL.
            assertEquals(backend.url() + "/", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            backend.state.remove("lastVersion");
            backend.state.remove("downloadUrl");
        }
    }
}
