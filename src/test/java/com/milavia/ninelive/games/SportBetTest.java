/*
 * Exercises the sports bet slip sheet and the open bets dialog against the shared backend, with
 * user 20001 logged in. The first test builds a one-pick slip, types a stake, checks the shown win
 * and submits. It then opens open bets and expects one row. Switching the sports picker to index 2
 * sends a new order request for category 2 and empties the list. The other two tests use openSlip
 * to check the empty-stake toast and the win after a pick is deleted.
 */
package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.SlipSport;
import com.milavia.ninelive.games.ui.BetSportFragment;
import com.milavia.ninelive.games.ui.OpenBetsFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** A sports bet slip submitted from the slip sheet shows in the user's open bets. */
@RunWith(RobolectricTestRunner.class)
public class SportBetTest {

    @Test
    public void submittedSlipShowsInOpenBets() throws Exception {
        Backend backend = Backend.shared();
        ConstantsUtil.apiHostSecondary = backend.url();
        ConstantsUtil.wsHost = backend.url();
        MyApplication.languageCode = "en-US";
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(context, "20001");
        backend.state.put("session:20001", "s-20001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Arsenal to win (1X2, odds 2.1), 100 on it.
        SlipSport slip = new SlipSport();
        slip.setSportCategoryId("1");
        slip.setOutcomeId("m-101-1x2-h");
        slip.setOutcomeName("Arsenal");
        slip.setOdds(2.1);
        slip.setOddsType(2);
        List<SlipSport> slips = new ArrayList<>();
        slips.add(slip);
        BetSportFragment sheet = BetSportFragment.newInstance(slips, "TODAY", 1000);
        sheet.show(host.getSupportFragmentManager(), "betSport");
        ShadowLooper.idleMainLooper();
        View view = sheet.getView();
        ((EditText) view.findViewById(R.id.edit_money)).setText("100");
        // The win is the stake times the odds less the stake: 100 x 2.1 = 210, minus 100 leaves
        // 110.00.
        assertEquals("110.00", ((TextView) view.findViewById(R.id.tv_win_money)).getText().toString());
        view.findViewById(R.id.btn_betting).performClick();
        // Only the arrival of the submit request is awaited, not its answer, before open bets is
        // shown.
        waitFor(() -> backend.last("/h5/mobileSubmit") != null);

        OpenBetsFragment openBets = OpenBetsFragment.newInstance();
        openBets.show(host.getSupportFragmentManager(), "openBets");
        ShadowLooper.idleMainLooper();
        RecyclerView list = openBets.getDialog().findViewById(R.id.recycler_view);
        // Waiting for exactly one row also waits for the adapter, which the check allows to be
        // null at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Arsenal", ((TextView) row.findViewById(R.id.tv_out_come_name)).getText().toString());

        // Basketball picked in the sports picker: no open bets there.
        openBets.getDialog().findViewById(R.id.btn_balls_selected).performClick();
        // Calling the picker's listener directly selects wheel index 2, as a scroll would; the
        // check below expects this to send category 2.
        openBets.ballsPopup.onItemSelected(openBets.ballsPopup.wheelPicker, null, 2);
        // The last order request is kept so the wait can tell the confirm's new request from the
        // earlier one by reference.
        Backend.Request before = backend.last("sportsapi/Values/order");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> backend.last("sportsapi/Values/order") != before && list.getAdapter().getItemCount() == 0);
        assertEquals("2", backend.last("sportsapi/Values/order").param("sportCategoryId"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A slip sheet over picks with the given odds, in a plain host. */
    private static BetSportFragment openSlip(String menuId, double... odds) {
        // One pick per odds value, each in category 1; a new host per call keeps each sheet apart
        // from the others.
        List<SlipSport> slips = new ArrayList<>();
        for (double o : odds) {
            SlipSport slip = new SlipSport();
            slip.setSportCategoryId("1");
            slip.setOdds(o);
            slip.setOddsType(2);
            slips.add(slip);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BetSportFragment sheet = BetSportFragment.newInstance(slips, menuId, 1000);
        sheet.show(host.getSupportFragmentManager(), "betSport");
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void clearedStakeIsNotSubmitted() {
        View view = openSlip("TODAY", 2.1).getView();
        EditText money = view.findViewById(R.id.edit_money);
        money.setText("100");
        // Typing and then clearing leaves an empty stake; betting then shows the money input hint
        // as a toast.
        money.setText("");
        view.findViewById(R.id.btn_betting).performClick();
        assertEquals(view.getContext().getString(R.string.input_money_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void winAfterDeleteUsesTheRemainingPicks() {
        View view = openSlip("PARLAY", 2.5, 2.0, 1.5, 1.2).getView();
        RecyclerView picks = view.findViewById(R.id.recycler_view);
        // Laid out at full width so the first pick's delete button has a view holder.
        BetFragmentTest.layout(picks);
        // Deleting position 0 removes the 2.5 pick, leaving 2.0, 1.5 and 1.2.
        picks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        // 2.0 x 1.5 x 1.2 = 3.6: a stake of 100 wins 260.00.
        ((EditText) view.findViewById(R.id.edit_money)).setText("100");
        assertEquals("260.00", ((TextView) view.findViewById(R.id.tv_win_money)).getText().toString());
    }
}
