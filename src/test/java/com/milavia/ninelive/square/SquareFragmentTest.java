/*
 * Claims a campaign bonus as user 20002 from the campaigns list and checks that it is paid once.
 * The user id, session key and backend session are set first, so the claim is accepted. The
 * fragment then lists three campaigns, and the first row opens DoingsActivity, whose button sends
 * the claim. A second DoingsActivity built from the same intent claims again and gets a failure
 * toast. The balance, read straight from the backend, shows a single bonus of 50.
 */
package com.milavia.ninelive.square;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.JsonParser;
import com.milavia.ninelive.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The campaigns tab lists the server's campaigns; a bonus is claimed once, a second claim is refused. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void campaignBonusIsClaimedOnce() throws Exception {
        AppConstants.apiHost = Backend.shared().url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), "20002");
        // This is the session key the app sends. It must match the backend's entry set on the next
        // line.
        MyApplication.sessionKey = "s-20002";
        Backend.shared().state.put("session:20002", "s-20002");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SquareFragment square = SquareFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        // The backend returns three campaigns.
        waitFor(() -> square.adapter.getItemCount() == 3);

        RecyclerView list = square.getView().findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts DoingsActivity. Its recorded intent is used twice, for the first
        // claim and again below.
        Intent open = shadowOf(host).getNextStartedActivity();
        DoingsActivity doings = Robolectric.buildActivity(DoingsActivity.class, open).setup().get();
        TextView claim = doings.findViewById(R.id.btn_commit);
        claim.performClick();
        // The button text changes only after the claim has been accepted.
        waitFor(() -> "Already received".contentEquals(claim.getText()));
        assertEquals("Received successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("/api/campaigns/deposit/1/claim-bonus", Backend.shared().last("claim-bonus").path);

        // The same campaign opened again (as the list showed it, unclaimed): the server refuses.
        Robolectric.buildActivity(DoingsActivity.class, open).setup().get().findViewById(R.id.btn_commit).performClick();
        // The first claim's success toast stays the latest until the refusal arrives, so the wait
        // compares the exact text.
        waitFor(() -> "Receiving failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Receiving failed", ShadowToast.getTextOfLatestToast());
        // The wallet got the bonus (50) once.
        String wallet = new OkHttpClient().newCall(new Request.Builder().url(Backend.shared().url() + "/api/live/getBalance")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"userId\":\"20002\"}")).build()).execute().body().string();
        // The balance is read directly from the backend. After two claims it is 50, so the refused
        // claim added nothing.
        assertEquals(50, JsonParser.parseString(wallet).getAsJsonObject().getAsJsonObject("data").get("balance").getAsInt());
    }
}
