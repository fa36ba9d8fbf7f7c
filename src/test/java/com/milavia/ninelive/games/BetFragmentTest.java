package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.ui.BetFragment;
import com.milavia.ninelive.games.ui.BetOrderFragment;
import com.milavia.ninelive.games.ui.PopupBetConfirm;
import com.milavia.ninelive.live.LiveActivity;
import com.milavia.ninelive.server.CustomerService;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import app.chat.ChatRoomManager;
import backend.Backend;
import io.rong.imlib.model.UserInfo;

/**
 * Bets from a live room: the room's game bar opens a board, a bet confirmed on it reaches the game
 * service and lowers the user's wallet; the custom chip bets the amount typed in its dialog; a bet
 * placed after the round has closed is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BetFragmentTest {
    private Backend backend;
    private LiveActivity live;
    private BetFragment sheet;
    private double balance;

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A logged-in user in a live room, the game list loaded as the services load it after a login. */
    static LiveActivity openLiveRoom(Backend backend) throws InterruptedException {
        ConstantsUtil.serviceHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        ConstantsUtil.cdnHost = backend.url();
        AppConstants.sessionKey = backend.url();
        MyApplication.uuid = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(true);
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(context, "10001");
        // As the login leaves it: the user's session on the server and in the app, the chat user.
        backend.state.put("session:10001", "s-10001");
        UserPrefs.saveSessionId(context, "s-10001");
        ChatRoomManager.setCurrentUser(new UserInfo("10001", "Le Van C", null));
        new CustomerService().loadGameList();
        waitFor(() -> BetDataInfo.getInstance().getGameList() != null && BetDataInfo.getInstance().getGameList().size() > 1);
        ArrayList<AnchorHomeBean> anchors = new ArrayList<>();
        anchors.add(new Gson().fromJson("{\"id\":101,\"nickName\":\"Lina\",\"status\":1,\"room\":{\"roomtype\":1,\"value\":\"{}\"}}", AnchorHomeBean.class));
        Intent intent = new Intent(context, LiveActivity.class).putParcelableArrayListExtra("anchor_list", anchors);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor(() -> live.betGameFragment.getDialog() != null);
        return live;
    }

    @After
    public void realTime() {
        backend.state.remove("games.clockShift");
    }

    @Before
    public void openBoard() throws Exception {
        backend = Backend.shared();
        // Selections live in a process-wide store; a new app process starts with none.
        BetDataInfo.getInstance().clearData();
        live = openLiveRoom(backend);
        // The game service's clock, 1 s into a round: 44 s of betting ahead.
        long now = Instant.now().toEpochMilli();
        backend.state.put("games.clockShift", (now / 60000 + 1) * 60000 + 1000 - now);
        // The lottery room (1063) from the room's game bar.
        List<GamesBean> games = BetDataInfo.getInstance().getGameList();
        int lottery = 0;
        while (!"123459".equals(games.get(lottery).getRoomId())) lottery++;
        RecyclerView bar = live.betGameFragment.getDialog().findViewById(R.id.fgm_bet_game_rv);
        layout(bar);
        bar.findViewHolderForAdapterPosition(lottery).itemView.findViewById(R.id.item_bet_game_img).performClick();
        sheet = live.betFragment;
        waitFor(() -> sheet.joinFgmAdapter != null && sheet.getChildFragmentManager().getFragments().size() > 0
                && ((TextView) sheet.getView().findViewById(R.id.pop_bet_tv_state_time)).getText().length() > 0);
        // The last draw's five balls.
        RecyclerView balls = sheet.getView().findViewById(R.id.pop_bet_rv_num);
        waitFor(() -> balls.getAdapter().getItemCount() == 5);
        layout(sheet.getView());
        assertEquals(5, balls.getChildCount());
        assertNotNull(((ImageView) balls.getChildAt(0).findViewById(R.id.iv_content)).getDrawable());
        pickNumberThree();
        balance = serverBalance();
    }

    private void pickNumberThree() {
        RecyclerView numbers = sheet.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.fgm_bet_type_rv_num);
        layout(numbers);
        numbers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_bet_value_tv_value).performClick();
    }

    /** The wallet's balance as the sheet's refresh reads it from the server (and stores it). */
    private double serverBalance() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setBalance(context, -1);
        sheet.getView().findViewById(R.id.img_refresh).performClick();
        waitFor(() -> UserPrefs.getBalance(context) != -1);
        return UserPrefs.getBalance(context);
    }

    /** Confirms the open confirmation (its rows listed) and waits for the game service's answer. */
    private JsonObject confirm(int rows) throws InterruptedException {
        Backend.Request earlier = backend.last("/api/memberLotteryGameBet");
        PopupBetConfirm popup = (PopupBetConfirm) sheet.getChildFragmentManager().findFragmentByTag("popupBetConfirm");
        RecyclerView list = popup.getView().findViewById(R.id.recycler);
        layout(list);
        assertEquals(rows, list.getChildCount());
        ShadowToast.reset();
        popup.getView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> backend.last("/api/memberLotteryGameBet") != earlier && ShadowToast.getLatestToast() != null);
        return backend.last("/api/memberLotteryGameBet").json();
    }

    @Test
    public void presetChipBetLowersTheBalance() throws Exception {
        sheet.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        ShadowLooper.idleMainLooper();
        JsonObject bet = confirm(1);

        assertEquals("Bet placed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("123459", bet.get("roomId").getAsString());
        JsonObject chip = bet.getAsJsonArray("betList").get(0).getAsJsonObject().getAsJsonArray("chips").get(0).getAsJsonObject();
        assertEquals(3, chip.get("chipsType").getAsInt());
        assertEquals(10, chip.get("betPoint").getAsInt());
        assertEquals(balance - 10, serverBalance(), 0.001);

        // The betting record lists it first, under the room's game.
        sheet.getView().findViewById(R.id.tv_betting_record).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView orders = ((BetOrderFragment) sheet.getChildFragmentManager().findFragmentByTag("betOrderFragment"))
                .getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> orders.getAdapter().getItemCount() > 0);
        layout(orders);
        View row = orders.getChildAt(0);
        assertEquals("Lottery", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(bet.get("gameId").getAsString(), ((TextView) row.findViewById(R.id.tv_periods)).getText().toString());
    }

    @Test
    public void customChipBetsTheTypedAmount() throws Exception {
        sheet.getView().findViewById(R.id.tv_bet_money).performClick();
        View chips = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView chipList = chips.findViewById(R.id.bet_chip_pop_rv);
        layout(chipList);
        TextView custom = chipList.findViewHolderForAdapterPosition(chipList.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.item_chip_tv);
        assertEquals("Customize", custom.getText().toString());
        custom.performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.dialog_pwd_et)).setText("35");
        amount.findViewById(R.id.dialog_pwd_tv).performClick();
        ShadowLooper.idleMainLooper();
        JsonObject bet = confirm(1);

        JsonObject chip = bet.getAsJsonArray("betList").get(0).getAsJsonObject().getAsJsonArray("chips").get(0).getAsJsonObject();
        assertEquals(35, chip.get("betPoint").getAsInt());
        assertEquals("35", ((TextView) sheet.getView().findViewById(R.id.tv_bet_money)).getText().toString());
    }

    @Test
    public void betAfterTheRoundClosesIsRefused() throws Exception {
        // 50 s later on the service's clock: the round is closed while the sheet still counts down.
        backend.state.put("games.clockShift", (Long) backend.state.get("games.clockShift") + 50000);
        sheet.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        ShadowLooper.idleMainLooper();
        confirm(1);

        assertEquals("period closed", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, serverBalance(), 0.001);
    }
}
