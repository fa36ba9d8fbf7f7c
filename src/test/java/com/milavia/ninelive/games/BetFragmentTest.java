package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.milavia.ninelive.live.view.LiveAnchorFragment;
import com.milavia.ninelive.mine.MineFragment;
import com.milavia.ninelive.mine.activity.RecordReportActivity;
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
import org.robolectric.android.controller.ActivityController;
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
 * service and lowers the user's huabi, as the sheet and the mine tab show it, and counts in the mine
 * tab's total bets and betting record; the custom chip bets the amount typed in its dialog; a bet
 * placed after the round has closed is refused; another user's bet in the room shows in the chat
 * as a line to follow.
 */
@RunWith(RobolectricTestRunner.class)
public class BetFragmentTest {
    private Backend backend;
    private ActivityController<LiveActivity> room;
    private LiveActivity live;
    private BetFragment sheet;
    private long huabi;

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A logged-in user in a live room, the game list loaded as the services load it after a login. */
    static ActivityController<LiveActivity> openLiveRoom(Backend backend) throws InterruptedException {
        ConstantsUtil.serviceHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        ConstantsUtil.cdnHost = backend.url();
        AppConstants.apiHost = backend.url();
        MyApplication.languageCode = "en-US";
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
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        waitFor(() -> room.get().betGameFragment.getDialog() != null);
        return room;
    }

    @After
    public void realTime() {
        backend.state.remove("games.clockShift");
        // The user leaves the room: its chat stops polling the bet log, whose answers would scroll it in the next test.
        room.destroy();
    }

    @Before
    public void openBoard() throws Exception {
        backend = Backend.shared();
        // Selections live in a process-wide store; a new app process starts with none.
        BetDataInfo.getInstance().clearData();
        room = openLiveRoom(backend);
        live = room.get();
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
        huabi = serverHuabi();
    }

    private void pickNumberThree() {
        RecyclerView numbers = sheet.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.fgm_bet_type_rv_num);
        layout(numbers);
        numbers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_bet_value_tv_value).performClick();
    }

    /** The huabi as the sheet's refresh reads it from the server and shows it. */
    private long serverHuabi() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        UserPrefs.setHuaBalance(context, -1);
        sheet.getView().findViewById(R.id.img_refresh).performClick();
        waitFor(() -> UserPrefs.getHuaBalance(context) != -1);
        return Long.parseLong(((TextView) sheet.getView().findViewById(R.id.tv_balance)).getText().toString());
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

    /** The mine tab in a host of its own, once it shows the user's totals. */
    private static MineFragment mineTab() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitFor(() -> mine.adapter.status != null);
        return mine;
    }

    @Test
    public void presetChipBetLowersTheHuabi() throws Exception {
        double bets = mineTab().adapter.status.getTotalBet();
        sheet.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        ShadowLooper.idleMainLooper();
        JsonObject bet = confirm(1);

        assertEquals("Bet placed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("123459", bet.get("roomId").getAsString());
        JsonObject chip = bet.getAsJsonArray("betList").get(0).getAsJsonObject().getAsJsonArray("chips").get(0).getAsJsonObject();
        assertEquals(3, chip.get("chipsType").getAsInt());
        assertEquals(10, chip.get("betPoint").getAsInt());
        // The sheet, its refresh and the mine tab's huabi line agree.
        assertEquals(String.valueOf(huabi - 10), ((TextView) sheet.getView().findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(huabi - 10, serverHuabi());
        MineFragment mine = mineTab();
        String line = "Huabi: " + (huabi - 10) + ".00";
        waitFor(() -> mine.adapter.huabiView != null && line.equals(mine.adapter.huabiView.getText().toString()));
        assertEquals(line, mine.adapter.huabiView.getText().toString());
        // Its total bets count the bet, and its betting record lists it first.
        assertEquals(bets + 10, mine.adapter.status.getTotalBet(), 0);
        RecyclerView report = Robolectric.buildActivity(RecordReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RecordReportActivity.class).putExtra("toBettingOrAccount", 1)).setup().get().bettingRecordFragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> report.getAdapter().getItemCount() > 1);
        layout(report);
        assertEquals("Lottery", ((TextView) report.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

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
        EditText field = amount.findViewById(R.id.dialog_pwd_et);
        field.setText("");
        // Typed from the keyboard: the field keeps the digits only.
        field.onCreateInputConnection(new EditorInfo()).commitText("3a5b", 1);
        assertEquals("35", field.getText().toString());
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
        assertEquals(huabi, serverHuabi());
    }

    @Test
    public void anotherUsersBetIsAFollowBetLine() throws Exception {
        // User 20001 (Nguyen) bets 10 on number 3 in this round with the sheet, as from another phone.
        Context context = RuntimeEnvironment.getApplication();
        String nick = MyApplication.getToken();
        backend.state.put("session:20001", "s-20001");
        UserPrefs.saveUserId(context, "20001");
        MyApplication.setToken("Nguyen");
        sheet.getView().findViewById(R.id.pop_bet_tv_bet).performClick();
        ShadowLooper.idleMainLooper();
        JsonObject bet = confirm(1);
        UserPrefs.saveUserId(context, "10001");
        MyApplication.setToken(nick);

        LiveAnchorFragment chat = (LiveAnchorFragment) live.chatListener;
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < chat.messageList.size(); i++) {
                if ("Nguyen bet 10 on Lottery".equals(chat.messageList.get(i).getMessage())) at[0] = i;
            }
            return at[0] >= 0;
        });
        assertEquals(11, chat.messageList.get(at[0]).getRoomState());
        // Followed: the same bet, confirmed, is placed for this user.
        layout(chat.chatRecycler);
        chat.chatRecycler.scrollToPosition(at[0]);
        layout(chat.chatRecycler);
        chat.chatRecycler.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.tv_content).performClick();
        ShadowLooper.idleMainLooper();
        Backend.Request earlier = backend.last("/api/memberLotteryGameBet");
        ShadowToast.reset();
        chat.betConfirmPopup.getView().findViewById(R.id.tv_confirm).performClick();
        // Its answer is in too (its toast would show in the next test).
        waitFor(() -> backend.last("/api/memberLotteryGameBet") != earlier && ShadowToast.getLatestToast() != null);
        JsonObject followed = backend.last("/api/memberLotteryGameBet").json();
        assertEquals("10001", followed.get("userId").getAsString());
        assertEquals(bet.get("betList"), followed.get("betList"));
    }
}
