/*
 * Checks the draw history dialog of lottery room 123459, game type 1063, against the shared
 * backend. The test first asks the game service directly for its last draw. It then shows the
 * dialog and waits for its ten rows. Finally it compares the newest row's period, ball sum and
 * big/small label with that draw.
 */
package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.ui.HistoryRecordFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The draw history of a lottery room lists the last draws, newest first, with sum and big/small. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordFragmentTest {

    @Test
    public void historyListsTheLastDrawsNewestFirst() throws Exception {
        Backend backend = Backend.shared();
        ConstantsUtil.serviceHost = backend.url();
        MyApplication.languageCode = "en-US";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The newest row is the draw the game service names as the last one (asked first).
        JsonObject last = JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "/api/getGamePreInfo?gameType=1063&roomId=123459").build())
                .execute().body().string()).getAsJsonObject().getAsJsonObject("data");
        HistoryRecordFragment history = HistoryRecordFragment.newInstance("1063", "123459");
        history.show(host.getSupportFragmentManager(), "history");
        // show commits the dialog through the fragment manager; idling the main looper runs that
        // commit so getDialog is set before the list is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = history.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        int sum = 0;
        // The service's answer nests a second data object holding the result array of balls,
        // beside the gameId read below.
        for (com.google.gson.JsonElement n : last.getAsJsonObject("data").getAsJsonArray("result")) {
            sum += n.getAsInt();
        }
        // The list is laid out at 1080 by 1920 so the newest row has a view holder and a measured
        // width.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // (Row 1 when a new round was drawn between the two requests.)
        int newest = history.records.get(0).getGamePeriod().equals(last.get("gameId").getAsString()) ? 0 : 1;
        View row = list.findViewHolderForAdapterPosition(newest).itemView;
        assertEquals(last.get("gameId").getAsString(), ((TextView) row.findViewById(R.id.tv_period)).getText().toString());
        assertEquals(String.valueOf(sum), ((TextView) row.findViewById(R.id.tv_sum_one)).getText().toString());
        String bigSmall = ((TextView) row.findViewById(R.id.tv_big_small_one)).getText().toString();
        // A sum of 23 or more reads Big; 22 or less reads Small.
        assertEquals(sum >= 23 ? "Big" : "Small", bigSmall);
        // The sum row sits beside the balls, with room to show.
        assertTrue(row.findViewById(R.id.tv_sum_one).getWidth() > 0);
    }
}
