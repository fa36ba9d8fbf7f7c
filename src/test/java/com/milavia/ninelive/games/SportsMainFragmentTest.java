/*
 * Robolectric tests for the sports sheet. Each one is built through show(), which points the
 * static hosts at a given server, shows the dialog fragment in a fresh activity and drains the
 * main looper. The loaded tests poll with waitFor until the sheet's sports list and its open
 * competition's match result are filled. They then either lay the list out by hand to read rows,
 * or finish the refresh timer through its shadow and wait for the merged answer. The failure test
 * instead points the sport host at an unreachable address and looks for the retry notice.
 */
package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.games.ui.SportsMainFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The sports sheet opens on the in-play competitions, the first one open with its matches. */
@RunWith(RobolectricTestRunner.class)
public class SportsMainFragmentTest {

    /** The sheet shown in a host of its own, its sport lists asked of the given server. */
    private static SportsMainFragment show(String sportsHost) {
        // Only the secondary API host takes the argument. The socket host always names the shared
        // backend, even when the sport host is an address that fails.
        ConstantsUtil.apiHostSecondary = sportsHost;
        ConstantsUtil.wsHost = Backend.shared().url();
        MyApplication.languageCode = "en-US";
        // setup() carries the activity through create, start and resume, so its fragment manager
        // can take the dialog.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportsMainFragment sports = new SportsMainFragment();
        sports.show(host.getSupportFragmentManager(), "sports");
        // Drains queued main-thread work so the show transaction has run and getDialog() is
        // non-null when callers look it up.
        ShadowLooper.idleMainLooper();
        return sports;
    }

    @Test
    public void competitionsLoadWithTheFirstOneOpen() throws Exception {
        // The shared backend is expected to serve one in-play competition, Serie A, whose match
        // list holds two rows.
        SportsMainFragment sports = show(Backend.shared().url());
        RecyclerView groups = sports.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 1080 by 4000 so row 0 is bound. Without
        // this, findViewHolderForAdapterPosition(0) returns null.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        View first = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Serie A", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first competition opens on its own, so its nested match list already has an adapter
        // with both matches.
        RecyclerView matches = first.findViewById(R.id.item_recycler_view);
        assertEquals(2, matches.getAdapter().getItemCount());
    }

    /** The sheet once its in-play competitions have loaded. */
    private static SportsMainFragment openSheet() throws Exception {
        SportsMainFragment sports = show(Backend.shared().url());
        // All three conditions must hold together, because the refresh helper and the slip test
        // read getMatchMobileResult() and need it non-null.
        waitFor(() -> sports.sports != null && sports.sports.size() == 1 && sports.sports.get(0).getMatchMobileResult() != null);
        return sports;
    }

    /** The 30 s refresh of the open competition, and the moment its answer is merged. */
    private static void refreshAndWait(SportsMainFragment sports, Runnable whileInFlight) throws Exception {
        // The current result is kept by identity, so the wait below ends only when the refresh has
        // put a new object in its place.
        Object before = sports.sports.get(0).getMatchMobileResult();
        // invokeFinish runs the timer's finish callback at once instead of after 30 s, which sends
        // the refresh request.
        shadowOf(sports.refreshTimer).invokeFinish();
        // Runs between request and answer, so a test can act while the refresh is in flight.
        whileInFlight.run();
        waitFor(() -> sports.sports.get(0).getMatchMobileResult() != before);
        // Lets anything the merge posted to the main thread run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRefreshWithFewerMatchesDropsTheSlipOfAMissingMatch() throws Exception {
        SportsMainFragment sports = openSheet();
        // A pick on a third match, which the refreshed competition no longer holds.
        SlipSport slip = new SlipSport();
        // Positions are competition index, then match index: 0 and 2 address the third match of
        // the first competition.
        slip.setPositionOne(0);
        slip.setPositionTwo(2);
        slip.setOutcomeId("m-gone-1x2-h");
        sports.slips.add(slip);

        refreshAndWait(sports, () -> { });
        // After the merge, a slip whose match index is past the refreshed match count must be
        // gone.
        assertTrue(sports.slips.isEmpty());
    }

    @Test
    public void closingTheSheetDuringARefreshStopsTheRefreshing() throws Exception {
        SportsMainFragment sports = openSheet();
        // The close button is clicked while the request is in flight, so its answer arrives after
        // the sheet has closed.
        refreshAndWait(sports, () -> sports.getDialog().findViewById(R.id.btn_close_view).performClick());
        // The late answer must leave the timer stopped rather than start another 30 s cycle.
        assertFalse(shadowOf(sports.refreshTimer).hasStarted());
    }

    @Test
    public void aFailedSportListShowsTheRetryNotice() throws Exception {
        // Port 1 on the loopback address normally refuses connections, so the sport list request
        // fails.
        SportsMainFragment sports = show("http://127.0.0.1:1");
        ViewGroup status = sports.getDialog().findViewById(R.id.status_layout);
        waitFor(() -> retryNotice(status) != null);
        // Puts the sport host back on the shared backend, so a retry reaches a working server.
        ConstantsUtil.apiHostSecondary = Backend.shared().url();
        assertEquals(sports.getString(R.string.click_retry), retryNotice(status).getText().toString());
    }

    /**
     * Checks only direct children of the status layout and returns the first visible TextView
     * whose text equals click_retry. It returns null while none is shown, which is what the wait
     * above polls on.
     */
    private static TextView retryNotice(ViewGroup status) {
        for (int i = 0; i < status.getChildCount(); i++) {
            View child = status.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && status.getContext().getString(R.string.click_retry).contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }
}
