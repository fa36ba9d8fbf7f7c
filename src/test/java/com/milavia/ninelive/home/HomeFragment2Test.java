/*
 * Robolectric test of the home fragment inside MainActivity. setUp points the CDN and API hosts at
 * the shared backend. The test adds a fresh HomeFragment2 to the container and waits for its four
 * pages and the live page's items. cardName finds a card by the anchor name it shows. The test
 * reads one card's count and status labels and another's ticket label, grants the room
 * permissions, clicks a card and checks the LiveActivity intent it starts.
 */
package com.milavia.ninelive.home;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.home.fragments.HomeLiveFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bet.convert.AppConstants;
import backend.Backend;

/** The home tab: label tabs and anchor cards come from the server; a card opens the live room. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {

    @Before
    public void setUp() {
        // Every request host the home screen uses here goes to one shared backend.
        Backend backend = Backend.shared();
        ConstantsUtil.cdnHost = backend.url();
        AppConstants.apiHost = backend.url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
    }

    /**
     * Lays the list out at 1080 by 4000, then searches only the children attached after that. A
     * card outside that height isn't found and gives null. Callers take the name view's parent as
     * the card view.
     */
    static TextView cardName(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_home_live_tv_anchor);
            if (tv != null && name.contentEquals(tv.getText())) {
                return tv;
            }
        }
        return null;
    }

    @Test
    public void liveTabShowsAnchorsAndOpensTheRoom() throws Exception {
        // The app is marked ready before MainActivity is built.
        MyApplication.setReady(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment2 home = HomeFragment2.newInstance();
        // commitNow attaches the fragment synchronously, so its pager and page list exist before
        // the wait starts.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, home).commitNow();
        // More than four live items are needed before the named cards below can be looked up.
        waitFor(() -> home.fragments.size() == 4 && home.fragments.get(1).isResumed()
                && ((HomeLiveFragment) home.fragments.get(1)).items.size() > 4);

        // Focus and live tabs, then the server's two labels; the pager opens on the live tab.
        assertEquals("Dance", home.pagerAdapter.getPageTitle(2));
        // Index 1 is the live tab, the page the pager opens on.
        assertEquals(1, home.viewPager.getCurrentItem());
        HomeLiveFragment live = (HomeLiveFragment) home.fragments.get(1);
        TextView card = cardName(live.recyclerView, "Lina");
        assertTrue(card != null);
        View cardView = (View) card.getParent();
        // 320 and VIP0 are the count and status labels the backend's data puts on Lina's card.
        assertEquals("320", ((TextView) cardView.findViewById(R.id.item_home_live_tv_num)).getText().toString());
        assertEquals("VIP0", ((TextView) cardView.findViewById(R.id.item_home_live_tv_status)).getText().toString());
        // Mai is the anchor with a ticket, shown on the table label as Ticket 20.
        View ticketCard = (View) cardName(live.recyclerView, "Mai").getParent();
        assertEquals("Ticket 20", ((TextView) ticketCard.findViewById(R.id.item_home_live_tv_table)).getText().toString());

        // Entering a room asks for storage and audio, granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Clicking the card is what enters the room.
        cardView.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the started intent instead of launching the room, so its target and
        // extras can be read.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith(".LiveActivity"));
        // The -1 default makes a missing currentPosition extra fail the check for 0.
        assertEquals(0, opened.getIntExtra("currentPosition", -1));
    }
}
