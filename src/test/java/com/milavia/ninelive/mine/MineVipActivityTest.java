/*
 * Checks the VIP screen against the level table the backend serves from mine_vip.json. After login
 * the test lays the list out until all four cards have view holders, then compares each card's
 * amount with the matching bonus field of the row at the user's VIP level. It then claims the week
 * bonus twice. wallet reads the balance straight from the backend's getbalance endpoint with the
 * stored token, so the bonus is checked on the server's side.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milavia.ninelive.mine.activity.MineVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.bet.convert.UserPrefs;
import backend.Backend;

/** VIP screen: its four cards show the user's level from the level table on open; the week gift is received once. */
@RunWith(RobolectricTestRunner.class)
public class MineVipActivityTest {

    @Test
    public void showsTheLevelsCardsAndReceivesTheWeekGiftOnce() throws Exception {
        Backend backend = MineLogin.login();
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        RecyclerView cards = vip.findViewById(R.id.recyclerView);
        // The screen's list is laid out tall enough for all four cards.
        waitFor(() -> {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            cards.layout(0, 0, 1080, cards.getMeasuredHeight());
            return cards.findViewHolderForAdapterPosition(3) != null;
        });

        // The level table is indexed by the VIP level, so level 0 reads the first entry.
        JsonObject level = Backend.data("mine_vip.json").getAsJsonObject().getAsJsonArray("levels")
                .get(UserPrefs.getVipLevel(vip)).getAsJsonObject();
        // The fields are in the order of the cards at positions 0 to 3.
        String[] amounts = {"upgradeBonus", "weekBonus", "monthBonus", "allSignBonus"};
        for (int i = 0; i < 4; i++) {
            TextView money = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvMoney);
            // A delta of 0 demands that the card's text parses to exactly the table's value.
            assertEquals(level.get(amounts[i]).getAsDouble(), Double.parseDouble(money.getText().toString()), 0);
        }

        double wallet = wallet(backend, vip);
        // Card 1 is the week bonus.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivReceive).performClick();
        waitFor(() -> vip.getString(R.string.received_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // A wallet of 100.0 and a weekBonus of 8.0 must give 108.0.
        assertEquals(wallet + level.get("weekBonus").getAsDouble(), wallet(backend, vip), 1e-9);

        // A second claim is refused with the backend's message and the wallet keeps the first
        // bonus only.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivReceive).performClick();
        waitFor(() -> "no bonus to receive".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wallet + level.get("weekBonus").getAsDouble(), wallet(backend, vip), 1e-9);
    }

    /** The user's wallet as the stand-in holds it. */
    private static double wallet(Backend backend, MineVipActivity vip) throws Exception {
        // The request sends the stored token as a Bearer header and reads the whole reply's
        // "result" field as the balance.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/u/api/vip/getbalance").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserPrefs.getSharedPref(vip, "token", "token"));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("result").getAsDouble();
    }
}
