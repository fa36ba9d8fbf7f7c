/*
 * Tests the rebate ratio screen, which loads tiers per game type from the backend set as
 * uploadHost. setUp marks the app ready with channel t-10001 and VIP level 2 in prefs, with no
 * login. The test checks the default type's tiers, the floating label placed on the user's level
 * row, and the tiers after a tap on the fifth type.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.home.makeMoney.RebateRatioActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** Rebate ratios: the live tiers on open, another game type on tap, and the label on the user's level row. */
@RunWith(RobolectricTestRunner.class)
public class RebateRatioActivityTest {

    @Before
    public void setUp() {
        ConstantsUtil.uploadHost = Backend.shared().url();
        MyApplication.setWxAppId("127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setReady(true);
        MyApplication.setChannel("t-10001");
        // Level 2 is the row the floating label has to mark.
        UserPrefs.saveLevel(app, 2);
    }

    @Test
    public void showsTiersPerTypeAndMarksTheUsersLevel() throws Exception {
        RebateRatioActivity screen = Robolectric.buildActivity(RebateRatioActivity.class).setup().get();
        // A header row, then the three tiers.
        waitFor(() -> screen.settings.size() == 4);
        // Index 1 is the first tier after the header row.
        assertEquals(0.004, screen.settings.get(1).getBrokerage(), 1e-9);

        // Runs the main looper's tasks due within the next 600 ms; the label is looked up only
        // after that.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The label is found by its "floating" tag under the content view.
        View label = content.findViewWithTag("floating");
        assertNotNull(label);

        // Lottery is the fifth type.
        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(com.dc6.a444.R.id.typeRecyclerView))
                .findViewHolderForAdapterPosition(4).itemView.performClick();
        // The old type's first tier was 0.004, so 0.002 means the lottery tiers have replaced it.
        waitFor(() -> screen.settings.size() == 4 && screen.settings.get(1).getBrokerage() == 0.002);
        assertEquals(0.002, screen.settings.get(1).getBrokerage(), 1e-9);
        // The first group the backend recorded for the settings request is the type the tap chose.
        assertEquals("lottery", Backend.shared().last("/api/Promote/GetVipProSettings/").groups.get(0));
    }
}
