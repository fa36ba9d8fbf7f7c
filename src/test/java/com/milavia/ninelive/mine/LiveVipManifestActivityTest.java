package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.milavia.ninelive.mine.activity.LiveVipManifestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP row's level screen: the user's experience over the bar, what is still needed, and the level table. */
@RunWith(RobolectricTestRunner.class)
public class LiveVipManifestActivityTest {

    @Test
    public void showsTheUsersExperienceAndTheLevels() throws Exception {
        MineLogin.login("demo01", "abc123");
        LiveVipManifestActivity vip = Robolectric.buildActivity(LiveVipManifestActivity.class).setup().get();
        waitFor(() -> vip.levelSettings.size() == 10);
        assertEquals("750", vip.expValueText.getText().toString());
        // The bar runs up to the next level's experience and is filled up to the user's.
        assertEquals(750, vip.levelProgressBar.getProgress());
        assertTrue(vip.differenceText.getText().toString().endsWith(String.valueOf(vip.levelProgressBar.getMax() - 750)));
        assertEquals(10, vip.levelRecyclerView.getAdapter().getItemCount());
        // The screen moves the label along the bar: it sits in a RelativeLayout.
        assertTrue(vip.expValueText.getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }
}
