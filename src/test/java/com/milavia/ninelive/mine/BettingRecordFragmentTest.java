/*
 * Hosts the bet-record fragment as user 20002, who is logged in through prefs and the backend's
 * session state, and reads the totals from three TextViews. The first wait needs both the expected
 * bet total and the game label All, so only the unfiltered load can satisfy it. Picking grid
 * position 2 in the game popup must then relabel the game and reload the totals for that game
 * alone.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.fragments.BettingRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** Bet report of a user no other test bets for: today's totals of the stand-in's bets, then one game's totals after picking it. */
@RunWith(RobolectricTestRunner.class)
public class BettingRecordFragmentTest {

    @Before
    public void setUp() {
        AppConstants.apiHost = Backend.shared().url();
        MyApplication.setWxAppId("127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setReady(true);
        UserPrefs.saveUserId(app, "20002");
        UserPrefs.saveSessionId(app, "s-20002");
        // The same session id goes into prefs and under session:20002 in the backend's state.
        Backend.shared().state.put("session:20002", "s-20002");
    }

    @Test
    public void showsTodaysTotalsThenOneGames() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BettingRecordFragment()).commitNow();
        TextView bets = host.findViewById(R.id.tv_bet_total);
        TextView income = host.findViewById(R.id.tv_income_total);
        TextView game = host.findViewById(R.id.tv_game);

        waitFor(() -> "70.0".equals(bets.getText().toString()) && "All".equals(game.getText().toString()));
        assertEquals("70.0", bets.getText().toString());
        assertEquals("-15.0", income.getText().toString());

        game.performClick();
        GridView grid = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_items);
        // Position 2 of the game grid is the one labelled Slots, with the position passed as id.
        grid.performItemClick(null, 2, 2);
        waitFor(() -> "20.0".equals(bets.getText().toString()));
        assertEquals("Slots", game.getText().toString());
        assertEquals("20.0", bets.getText().toString());
        // Once only this game counts, bets fall from 70.0 to 20.0 and income moves from -15.0 to
        // 35.0.
        assertEquals("35.0", income.getText().toString());
    }
}
