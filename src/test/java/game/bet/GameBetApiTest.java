package game.bet;

import static host.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.ui.BetOrderFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.bet.convert.BetConverter;
import app.bet.convert.UserPrefs;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A live-room lottery bet reaches the server, takes its stake off the huabi, and shows in the bet records. */
@RunWith(RobolectricTestRunner.class)
public class GameBetApiTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        ConstantsUtil.serviceHost = backend.url();
        MyApplication.uuid = "en-US";
    }

    @Test
    public void lotteryBetReachesTheServerAndShowsInTheRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(context, "20001");
        backend.state.put("session:20001", "s-20001");
        BigDecimal before = serverHuabi("20001");
        // The round that takes bets now, 1 s after its start on the service's clock.
        long now = Instant.now().toEpochMilli();
        backend.state.put("games.clockShift", (now / 60000 + 1) * 60000 + 1000 - now);
        String round = JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "/api/gameRoomInfo?gameType=1063&roomId=123458").build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data").get("gameId").getAsString();
        // Bet type 1: 20 on number 3 and 30 on number 5.
        Map<Integer, Integer> chips = new HashMap<>();
        chips.put(3, 20);
        chips.put(5, 30);
        Map<Integer, Map<Integer, Integer>> betMap = new HashMap<>();
        betMap.put(1, chips);
        AtomicReference<String> result = new AtomicReference<>();
        new GameBetApi(null).placeLotteryBet(context, 7, "room-7", round, "1063", "123458", "1/3/20 1/5/30 ",
                BetConverter.toLotteryBetList(betMap), (ok, msg) -> result.set(ok + ":" + msg), (ok, code) -> { });
        waitFor(() -> result.get() != null);

        assertEquals("true:onResponse", result.get());
        assertEquals("1063", backend.last("/api/memberLotteryGameBet").json().get("gameType").getAsString());
        // The stand-in took the stake (50) off the user's huabi.
        assertEquals(0, before.subtract(new BigDecimal("50")).compareTo(serverHuabi("20001")));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BetOrderFragment orders = BetOrderFragment.newInstance();
        orders.show(host.getSupportFragmentManager(), "orders");
        ShadowLooper.idleMainLooper();
        RecyclerView list = orders.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView period = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_periods);
        assertEquals(round, period.getText().toString());
    }

    private BigDecimal serverHuabi(String userId) throws Exception {
        Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "/api/live/getBalance")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"userId\":\"" + userId + "\"}"))
                .build()).execute();
        return JsonParser.parseString(r.body().string()).getAsJsonObject()
                .getAsJsonObject("data").get("huaBalance").getAsBigDecimal();
    }
}
