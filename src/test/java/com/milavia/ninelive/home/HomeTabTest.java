/*
 * Robolectric tests of the home tab inside MainActivity. Each reaches HomeFragment2 through
 * MainActivity.fragments at TAB_HOME after setUp points the CDN and API hosts at the shared
 * backend. Every test polls with waitFor until the fragment holds its four pages. The tests then
 * check a label page after a refresh, the live page after recreate(), the carousel's promotions
 * click, and the pop-up ad dialog across ready-flag changes and pause/resume cycles. The carousel
 * helper returns null until the live page is resumed and its first row is bound, so it also serves
 * as a wait condition.
 */
package com.milavia.ninelive.home;

import static com.milavia.ninelive.home.HomeFragment2Test.cardName;
import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.home.fragments.HomeLiveFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import backend.Backend;
import dialog.PopupDialog;
import model.ItemInfo;

/** The home tab: a server label tab lists its anchors, the Live tab after a rebuild too; a carousel banner opens its page; the pop-up ads show once after a login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        ConstantsUtil.cdnHost = Backend.shared().url();
        AppConstants.apiHost = Backend.shared().url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
    }

    @Test
    public void labelTabListsItsAnchors() throws Exception {
        MyApplication.setReady(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment2 home = (HomeFragment2) main.fragments[MainActivity.TAB_HOME];
        // Anchor 104 is marked followed before the pages load; the Music page is then expected to
        // put it first.
        DeviceIdProvider.setFollowState(main, 104, true);
        waitFor(() -> home.fragments.size() == 4);

        // The "Music" tab, pulled to refresh: its followed anchor, ready to open its room.
        home.viewPager.setCurrentItem(3);
        // Page 3 is the Music label page selected above.
        HomeLiveFragment music = (HomeLiveFragment) home.fragments.get(3);
        waitFor(music::isResumed);
        // onRefresh is called directly in place of the pull gesture, once the page is resumed.
        music.onRefresh();
        waitFor(() -> music.anchors.size() > 0);
        // 104 must be first, and the card named Thu must be shown.
        assertEquals(104, music.anchors.get(0).getId());
        assertNotNull(cardName(music.recyclerView, "Thu"));
        // Lan must not appear, so the page lists only the anchors it should.
        assertNull(cardName(music.recyclerView, "Lan"));
    }

    @Test
    public void liveTabListsItsAnchorsAfterARebuild() throws Exception {
        MyApplication.setReady(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment2 first = (HomeFragment2) main.get().fragments[MainActivity.TAB_HOME];
        // The first instance must be fully up, with its live page resumed, before recreate()
        // rebuilds it.
        waitFor(() -> first.fragments.size() == 4 && first.fragments.get(1).isResumed());

        // A rotation builds the main screen again, with the tab pages the system restores.
        main.recreate();
        // recreate() replaces the activity, so the fragment is fetched again from the new
        // instance; the old reference would be stale.
        HomeFragment2 home = (HomeFragment2) main.get().fragments[MainActivity.TAB_HOME];
        // The wait ends only once a restored live page has drawn Lina's card.
        waitFor(() -> home.fragments.size() == 4 && home.fragments.get(1).isResumed()
                && cardName(((HomeLiveFragment) home.fragments.get(1)).recyclerView, "Lina") != null);
        assertNotNull(cardName(((HomeLiveFragment) home.fragments.get(1)).recyclerView, "Lina"));
    }

    /** The Live tab's carousel row, or null while it has none. */
    private static Banner carousel(HomeFragment2 home) {
        HomeLiveFragment live = (HomeLiveFragment) home.fragments.get(1);
        // A page that isn't resumed may have no bound views, so null keeps the caller waiting.
        if (!live.isResumed()) return null;
        RecyclerView list = live.recyclerView;
        // Plain numbers act as measure specs with UNSPECIFIED mode and sizes of 1080 and 1920,
        // which is enough to bind the row at position 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        // Position 0 is the carousel row. A missing holder, or a row without the banner view,
        // gives null.
        return top == null ? null : top.itemView.findViewById(R.id.item_home_banner);
    }

    @Test
    public void carouselBannersOpenTheirPages() throws Exception {
        MyApplication.setReady(true);
        // With the web host on the backend, the promotions link is built on its url, which the
        // final assertion checks.
        ConstantsUtil.webHost = Backend.shared().url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment2 home = (HomeFragment2) main.fragments[MainActivity.TAB_HOME];
        // The carousel data must be present on the fragment before the bound row is waited for.
        waitFor(() -> home.getCarousel() != null && home.fragments.size() == 4 && home.fragments.get(1).isResumed());
        waitFor(() -> carousel(home) != null);
        BannerAdapter pages = carousel(home).getAdapter();
        List<ItemInfo> banners = home.getCarousel().getBannerList();
        // Clicks every banner titled Promotions by its index through the adapter's static click
        // handler, passing no view.
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getTitle().equals("Promotions")) {
                BannerAdapter.onItemClick(pages, i, null);
            }
        }
        // The promotions banner opens the site's promotions page.
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Expected is the backend url followed by the promotions path.
        assertEquals(Backend.shared().url() + "/taf/activity/", opened.getStringExtra("url"));
    }

    @Test
    public void popupAdShowsOnceAfterALogin() throws Exception {
        // Starts not ready, as before a login: pop-ups load, but no dialog may show yet.
        MyApplication.setReady(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment2 home = (HomeFragment2) main.get().fragments[MainActivity.TAB_HOME];
        waitFor(() -> home.popups != null && home.popups.size() > 0);
        // No dialog has been shown since the activity started.
        assertNull(ShadowDialog.getLatestDialog());

        // A login marks the app ready and brings the (singleTask) main screen back.
        MyApplication.setReady(true);
        // The pause and resume stand in for the main screen coming back to the front after the
        // login.
        main.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_close).performClick();

        // A second return to the front must not show the ad again. The latest dialog stays the
        // closed one, and it is not showing.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertSame(popup, ShadowDialog.getLatestDialog());
        assertFalse(popup.isShowing());
    }
}
