package com.milavia.ninelive.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.JsonObject;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.ui.BetFragment;
import com.milavia.ninelive.games.ui.PopupBetConfirm;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.bet.convert.UserPrefs;
import backend.Backend;
import callback.ResultCallback;
import game.bet.GameBetApi;

/**
 * The live-room bet sheet: a lottery room's board loads from the game service, a number picked on
 * it and confirmed reaches the service as a bet, and the sheet's balance drops by the stake.
 */
@RunWith(RobolectricTestRunner.class)
public class BetFragmentTest {

    /** Forwards the sheet's lottery bets to the game service, as the live room does. */
    static class Room implements BetFragment.BetListener {
        final Context context;
        String gameId;

        Room(Context context) {
            this.context = context;
        }

        @Override
        public void onRoomInfoLoaded(String roomId, String gameId) {
            this.gameId = gameId;
        }

        @Override
        public void submitBjlBet(String gameType, String roomId, BetBean<BetBJLList> betData, ResultCallback<String> callback) {
        }

        @Override
        public void submitLotteryBet(String gameType, String roomId, String betDetail, List<BetLotteryList> betItems, ResultCallback<String> callback) {
            new GameBetApi(null).placeLotteryBet(context, 7, "room-7", gameId, gameType, roomId, betDetail, betItems,
                    callback, (ok, code) -> { });
        }

        @Override
        public void onBetResponse() {
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onCloseRequested() {
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void numberPickedOnTheSheetIsBetAtTheGameService() throws Exception {
        Backend backend = Backend.shared();
        ConstantsUtil.serviceHost = backend.url();
        MyApplication.uuid = "en-US";
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(context, "10002");
        backend.state.put("session:10002", "s-10002");
        UserPrefs.setHuaBalance(context, 1000);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GamesBean game = new GamesBean();
        game.setGameType("1063");
        game.setRoomId("123459");
        BetFragment sheet = BetFragment.newInstance();
        sheet.setGamesBean(game);
        sheet.setOnBetFragmentListener(new Room(host));
        sheet.show(host.getSupportFragmentManager(), "betFragment");
        ShadowLooper.idleMainLooper();

        // The "quick" page: ball tabs over a grid of the numbers 0-9 and the two sides.
        waitFor(() -> sheet.joinFgmAdapter != null && sheet.getChildFragmentManager().getFragments().size() > 0
                && sheet.getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment quickPage = sheet.getChildFragmentManager().getFragments().get(0);
        RecyclerView numbers = quickPage.getView().findViewById(R.id.fgm_bet_type_rv_num);
        layout(numbers);
        assertEquals(14, numbers.getAdapter().getItemCount());
        TextView three = numbers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_bet_value_tv_value);
        assertEquals("3", three.getText().toString());
        three.performClick();

        // Bet with the default chip (the first, 10), then confirm.
        waitFor(() -> ((TextView) sheet.getView().findViewById(R.id.pop_bet_tv_state_time)).getText().length() > 0);
        sheet.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        ShadowLooper.idleMainLooper();
        PopupBetConfirm confirm = (PopupBetConfirm) sheet.getChildFragmentManager().findFragmentByTag("popupBetConfirm");
        assertNotNull(confirm);
        Backend.Request earlier = backend.last("/api/memberLotteryGameBet");
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> backend.last("/api/memberLotteryGameBet") != earlier);

        JsonObject bet = backend.last("/api/memberLotteryGameBet").json();
        assertEquals("123459", bet.get("roomId").getAsString());
        JsonObject item = bet.getAsJsonArray("betList").get(0).getAsJsonObject();
        // Ball 1 (the first tab), number 3, 10 on it.
        assertEquals(1, item.get("betType").getAsInt());
        JsonObject chip = item.getAsJsonArray("chips").get(0).getAsJsonObject();
        assertEquals(3, chip.get("chipsType").getAsInt());
        assertEquals(10, chip.get("betPoint").getAsInt());
        TextView balance = sheet.getView().findViewById(R.id.tv_balance);
        waitFor(() -> "990".contentEquals(balance.getText()));
        assertEquals("990", balance.getText().toString());
    }
}
