/*
 * Drives the game tab fragment in a bare AppCompatActivity against the shared test backend, with
 * the API and CDN hosts pointed at it and user 10001 logged in. One test waits for the lobby and
 * carousel, then checks section counts, the language sent for the game list, the header text and
 * which taps start a game. The other starts with an unreachable API host, then restores it and
 * retries.
 */
package com.milavia.ninelive.game;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.JsonObject;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** The game tab: carousel, hot games and categories come from the server; a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class GameTwoFragmentTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Hosts are static fields, so they are set again before each test; this also undoes the
        // unreachable host the retry test leaves behind.
        backend = Backend.shared();
        ConstantsUtil.cdnHost = backend.url();
        AppConstants.apiHost = backend.url();
        // The game list request is expected to send only the language part of this code, "en".
        MyApplication.languageCode = "en-US";
        // Logged in as 10001, with the session the login handed out.
        backend.state.put("session:10001", "s-10001");
        // The app's prefs hold the same user and session as the backend state above, so the
        // session the app sends matches the one the backend stored.
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), "10001");
        UserPrefs.saveSessionId(RuntimeEnvironment.getApplication(), "s-10001");
    }

    @Test
    public void lobbyLoadsSectionsAndOpensAGame() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameTwoFragment fragment = GameTwoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.gameAdapter.getItemCount() > 0 && fragment.carouselItems.size() > 0);

        // Hot section (2 games), then the categories; the empty "Fishing" one is dropped.
        assertEquals(3, fragment.menuAdapter.getItemCount());
        // Nine display rows over three sections; the third section's first row sits at display
        // index 7, so the first two sections fill indexes 0 to 6.
        assertEquals(9, fragment.displayItems.size());
        assertEquals(7, (int) fragment.sectionPositions.get(2));
        // The carousel keeps only the items in use.
        assertEquals(2, fragment.carouselItems.size());
        JsonObject sent = backend.last("/api/game/gameList").json();
        assertEquals("en", sent.get("lang").getAsString());

        RecyclerView grid = fragment.rightRecyclerView;
        // Plain ints as measure specs carry the UNSPECIFIED mode with that size; the layout pass
        // creates the view holders looked up below, which are null for positions not laid out.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        TextView header = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals(host.getString(R.string.hot_game_s), header.getText().toString());
        // Roulette (status 0) is under maintenance: no game opens.
        fragment.onGameItemClick(5);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        // Adapter position 4 is an openable game; its button starts the activity whose url extra
        // is checked.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_game_view).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The game's link carries the user's session.
        assertTrue(opened.getStringExtra("url").endsWith("/play/bjl?sessionId=s-10001"));
    }

    @Test
    public void retryAfterAFailedLoadShowsTheLobby() throws Exception {
        // No server answers the first load, so the retry notice is shown.
        AppConstants.apiHost = "http://127.0.0.1:1";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameTwoFragment fragment = GameTwoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The hidden lobby list marks the failed load; the loop then keeps the last visible
        // TextView in the status layout as the retry notice.
        waitFor(() -> !fragment.rightRecyclerView.isShown());
        TextView retry = null;
        for (int i = 0; i < fragment.statusLayout.getChildCount(); i++) {
            View child = fragment.statusLayout.getChildAt(i);
            if (child instanceof TextView && child.isShown()) retry = (TextView) child;
        }
        assertEquals(host.getString(R.string.click_retry), retry.getText().toString());

        // Restoring the host before the click only helps if the fragment reads apiHost again when
        // it retries.
        AppConstants.apiHost = backend.url();
        retry.performClick();
        waitFor(() -> fragment.gameAdapter.getItemCount() > 0);
        assertEquals(9, fragment.displayItems.size());
        // The lobby replaces the retry notice.
        assertTrue(fragment.rightRecyclerView.isShown());
        assertTrue(!retry.isShown());
    }
}
