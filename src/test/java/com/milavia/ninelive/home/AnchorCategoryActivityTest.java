/*
 * Robolectric tests of the anchor category screen, a tabbed pager whose CategoryFragment pages
 * each hold an anchor list loaded from the shared backend. Each test builds the activity, waits
 * for the pager adapter, selects page 2 and waits for that page's anchors. The first test follows
 * an anchor by its heart and then expects page 0, the followed list, to contain it. The second
 * logs in, makes sure the first anchor starts followed, unfollows it and rebinds the list to check
 * the heart is drawn from the new state.
 */
package com.milavia.ninelive.home;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.jaren.lib.view.LikeView;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.home.anchor.AnchorCategoryActivity;
import com.milavia.ninelive.home.anchor.AnchorItem;
import com.milavia.ninelive.home.anchor.CategoryFragment;
import com.milavia.ninelive.mine.MineLogin;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Anchor categories: a category lists its anchors; a heart follows one, and the followed tab lists it. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCategoryActivityTest {

    @Test
    public void categoryPageListsAndFollows() throws Exception {
        // Points the image and upload hosts at the shared backend, so requests built from them
        // reach it.
        ConstantsUtil.cdnHost = Backend.shared().url();
        ConstantsUtil.uploadHost = Backend.shared().url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        AnchorCategoryActivity screen = Robolectric.buildActivity(AnchorCategoryActivity.class).setup().get();
        waitFor(() -> screen.pagerAdapter != null);
        // Tab 2 is expected to read Music, the page both tests open.
        assertEquals("Music", screen.tabLayout.getTabAt(2).getText().toString());

        screen.viewPager.setCurrentItem(2);
        CategoryFragment music = screen.pagerAdapter.fragments.get(2);
        // The first card can't be bound until the page's load has filled its anchor list.
        waitFor(() -> music.anchors.size() > 0);
        RecyclerView list = music.recyclerView;
        // Laid out by hand at 1080 by 1920 so row 0 is bound before it is read. An unbound row
        // would give a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Thu", ((TextView) card.findViewById(R.id.item_home_live_tv_anchor)).getText().toString());
        // Index 2 reads the third anchor of the loaded list and checks the VIP level it carries.
        assertEquals(2, music.anchors.get(2).getVipLevel());
        LikeView heart = card.findViewById(R.id.item_home_live_lv_like);
        heart.performClick();
        // The wait lets a follow that settles asynchronously finish before the checked state is
        // asserted.
        waitFor(heart::isChecked);
        assertTrue(heart.isChecked());

        screen.viewPager.setCurrentItem(0);
        CategoryFragment followed = screen.pagerAdapter.fragments.get(0);
        // The followed page must come to list aid 104 once it has loaded, so the test polls for
        // it.
        waitFor(() -> followed.anchors.stream().anyMatch(a -> a.getAid() == 104));
        assertTrue(followed.anchors.stream().anyMatch(a -> a.getAid() == 104));
    }

    @Test
    public void anUnfollowedHeartStaysUncheckedWhenDrawnAgain() throws Exception {
        // Logs in first, so follow and unfollow act for a signed-in account.
        MineLogin.login("demo01", "abc123");
        MyApplication.languageCode = "en-US";
        AnchorCategoryActivity screen = Robolectric.buildActivity(AnchorCategoryActivity.class).setup().get();
        waitFor(() -> screen.pagerAdapter != null);
        screen.viewPager.setCurrentItem(2);
        CategoryFragment music = screen.pagerAdapter.fragments.get(2);
        waitFor(() -> music.anchors.size() > 0);
        // The first anchor is followed when the list loads.
        if (!heartOfFirstCard(music).isChecked()) {
            // Follows it now and reloads, so the check below sees a followed state that came back
            // from the server.
            heartOfFirstCard(music).performClick();
            waitFor(() -> heartOfFirstCard(music).isChecked());
            // Kept by identity; the wait ends once loadAnchorList has put a new object at index 0.
            AnchorItem loaded = music.anchors.get(0);
            music.loadAnchorList();
            waitFor(() -> music.anchors.size() > 0 && music.anchors.get(0) != loaded);
        }
        assertTrue(heartOfFirstCard(music).isChecked());

        // Unfollowed, then drawn again: the heart stays unchecked.
        heartOfFirstCard(music).performClick();
        waitFor(() -> !heartOfFirstCard(music).isChecked());
        // Rebinding every row redraws the heart from the adapter's data. A stale checked state
        // would reappear here.
        music.adapter.notifyDataSetChanged();
        assertFalse(heartOfFirstCard(music).isChecked());
    }

    /**
     * Static so other tests can call it. It measures and lays out the list on each call, so it
     * always returns the heart of the card currently bound at position 0, and it throws if none is
     * bound.
     */
    static LikeView heartOfFirstCard(CategoryFragment fragment) {
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_home_live_lv_like);
    }
}
