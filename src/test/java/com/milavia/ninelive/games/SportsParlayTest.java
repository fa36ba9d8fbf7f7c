package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milavia.ninelive.games.ui.BetSportFragment;
import com.milavia.ninelive.games.ui.SportsMainFragment;
import com.milavia.ninelive.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** From a live room: the sports sheet, three picks in the parlay period, the parlay submitted. */
@RunWith(RobolectricTestRunner.class)
public class SportsParlayTest {

    /** The 1X2 home cell of a match row of an open competition. */
    private static View homeWin(RecyclerView groups, int group, int match) throws InterruptedException {
        BetFragmentTest.layout(groups);
        RecyclerView matches = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.item_recycler_view);
        BetFragmentTest.layout(matches);
        // Each row's pager gets an id of its own when bound.
        ViewGroup row = (ViewGroup) matches.findViewHolderForAdapterPosition(match).itemView;
        for (int i = 0; ; i++) {
            if (row.getChildAt(i) instanceof ViewPager) {
                ViewPager pager = (ViewPager) row.getChildAt(i);
                waitFor(() -> pager.getChildCount() > 0);
                return pager.getChildAt(0).findViewById(R.id.ll_3_1);
            }
        }
    }

    @Test
    public void threePickParlayIsSubmitted() throws Exception {
        Backend backend = Backend.shared();
        ActivityController<LiveActivity> room = BetFragmentTest.openLiveRoom(backend);
        LiveActivity live = room.get();
        int opened = backend.received.size();
        live.findViewById(R.id.fgm_live_anchor_img_sport).performClick();
        waitFor(() -> live.getSupportFragmentManager().findFragmentByTag("sportsMainFragment") != null);
        SportsMainFragment sports = (SportsMainFragment) live.getSupportFragmentManager().findFragmentByTag("sportsMainFragment");
        RecyclerView groups = sports.getDialog().findViewById(R.id.recycler_view);
        // The in-play list is in before the user turns to the parlay, so no late answer of it
        // replaces the parlay's list (and the picks on it).
        waitFor(() -> backend.received.indexOf(backend.last("/h5/matchList")) >= opened
                && groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        sports.getDialog().findViewById(R.id.btn_parlay).performClick();
        // Football parlay: the Premier League (open, two matches), then La Liga.
        // The list is the one that the parlay's sports answer asks for (an earlier one is replaced).
        waitFor(() -> {
            Backend.Request balls = backend.last("/h5/sportByPeriod");
            return balls != null && "PARLAY".equals(balls.param("id")) && groups.getVisibility() == View.VISIBLE
                    && backend.received.indexOf(backend.last("/h5/matchList")) > backend.received.indexOf(balls)
                    && groups.getAdapter().getItemCount() >= 2;
        });
        homeWin(groups, 0, 0).performClick();
        homeWin(groups, 0, 1).performClick();
        BetFragmentTest.layout(groups);
        View laLiga = groups.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("La Liga", ((TextView) laLiga.findViewById(R.id.tv_title)).getText().toString());
        laLiga.findViewById(R.id.btn_expanded).performClick();
        waitFor(() -> sports.sports.get(1).isOpenCheck());
        homeWin(groups, 1, 0).performClick();

        waitFor(() -> sports.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BetSportFragment));
        View slip = sports.betSportFragment.getView();
        ((EditText) slip.findViewById(R.id.edit_money)).setText("20");
        Backend.Request earlier = backend.last("/h5/mobileSubmit");
        slip.findViewById(R.id.btn_betting).performClick();
        // Its answer is in (the success sheet shows), so none of it reaches the next test.
        waitFor(() -> backend.last("/h5/mobileSubmit") != earlier && sports.betSportSuccess != null);

        JsonObject parlay = backend.last("/h5/mobileSubmit").json();
        assertEquals(3, parlay.get("betType").getAsInt());
        JsonArray picks = parlay.getAsJsonArray("selections");
        assertEquals("m-101-1x2-h", picks.get(0).getAsJsonObject().get("outcomeId").getAsString());
        assertEquals("m-102-1x2-h", picks.get(1).getAsJsonObject().get("outcomeId").getAsString());
        assertEquals("m-201-1x2-h", picks.get(2).getAsJsonObject().get("outcomeId").getAsString());
        // The user leaves the room: its chat stops polling the bet log.
        room.destroy();
    }
}
