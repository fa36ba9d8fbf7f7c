/*
 * Exercises the mine tab's header and wallet for users logged in through MineLogin. mineTab hosts
 * a fresh MineFragment in a plain AppCompatActivity and waits until its adapter's balance view
 * shows an expected text, so each check reads a balance the tab has already loaded. login and
 * money supply that text: the stored balance formatted to two decimals. The wallet test spends
 * through a live room gift and a withdrawal, then checks the balance and the account details list;
 * the recharge test follows the pay page URL the top-up screen opens.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

import com.google.gson.Gson;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.live.LiveActivity;
import com.milavia.ninelive.live.bean.GiftModel;
import com.milavia.ninelive.mine.activity.RecordReportActivity;
import com.milavia.ninelive.mine.activity.TopUpActivity;
import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;
import com.milavia.ninelive.mine.fragments.AccountRecordFragment;
import com.milavia.ninelive.mine.fragments.TopUpBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Locale;

import app.bet.convert.UserPrefs;
import app.chat.ChatRoomManager;
import io.rong.imlib.model.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.dialog.AnimatedDialog;
import backend.Backend;

/** The mine tab of the user who logged in through the login page: its own name, level and wallet, and its account details. */
@RunWith(RobolectricTestRunner.class)
public class MineTabWalletTest {
    /**
     * One backend for the whole process, so its recorded requests and its state build up across
     * tests.
     */
    private final Backend backend = Backend.shared();

    /** The mine tab, once its balance shows the given text. */
    private MineFragment mineTab(String balance) throws Exception {
        // A bare AppCompatActivity host keeps MineFragment apart from MainActivity's tab handling.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The balance view exists only once the adapter binds its row, and its text may arrive
        // later still, so both conditions are needed.
        waitFor(() -> mine.adapter.balanceView != null
                && balance.contentEquals(mine.adapter.balanceView.getText()));
        return mine;
    }

    @Test
    public void eachUserSeesOwnNameLevelAndBalance() throws Exception {
        // login returns the balance text this user's tab must show.
        String balance = login("demo01", "abc123");
        MineFragment mine = mineTab(balance);
        // The level text arrives separately from the balance, so it is awaited on its own.
        waitFor(() -> "VIP3".contentEquals(mine.levelView.getText()));
        assertEquals("demo01", mine.nameView.getText().toString());
        assertEquals("VIP3", mine.levelView.getText().toString());
        assertEquals(balance, mine.adapter.balanceView.getText().toString());

        // A second login without a logout: the new tab must show this user's name, level and
        // balance, not the first user's.
        balance = login("987654321", "secret99");
        MineFragment other = mineTab(balance);
        waitFor(() -> "VIP1".contentEquals(other.levelView.getText()));
        assertEquals("987654321", other.nameView.getText().toString());
        assertEquals("VIP1", other.levelView.getText().toString());
        assertEquals(balance, other.adapter.balanceView.getText().toString());
    }

    @Test
    public void totalsKnownBeforeTheirRowIsDrawnShowInIt() throws Exception {
        login("demo01", "abc123");
        // The tab is resumed while its screen is not shown yet, so its totals come before its rows are drawn.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waiting here makes the totals arrive while no row has been drawn yet.
        waitFor(() -> mine.adapter.status != null);
        // visible() attaches the window, and the exact 1080 by 4000 measure and layout then create
        // the rows from the totals already loaded.
        host.visible();
        RecyclerView rows = mine.getView().findViewById(R.id.recycleview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // The row at position 1 holds the total bet.
        TextView bets = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_total_bet);
        // A total bet of 250 has to read "250.00".
        assertEquals(money(mine.adapter.status.getTotalBet()), bets.getText().toString());
    }

    @Test
    public void aGiftAndAWithdrawalLowerTheBalanceTheMineTabShows() throws Exception {
        MineLogin.login("demo02", "abc123");
        // The balance the login stored, before any spending.
        double start = UserPrefs.getBalance(RuntimeEnvironment.getApplication());
        assertEquals(money(start), mineTab(money(start)).adapter.balanceView.getText().toString());

        // A rose (10) to anchor 101 in the live room (the chat user is the one the login's services set).
        ChatRoomManager.setCurrentUser(new UserInfo("10002", "Li Ming", null));
        // Gson parses an anchor with id 101 and a room whose value is an empty JSON object into
        // the bean the intent carries.
        AnchorHomeBean anchor = new Gson().fromJson("{\"id\":101,\"room\":{\"roomtype\":1,\"value\":\"{}\"}}", AnchorHomeBean.class);
        ArrayList<AnchorHomeBean> anchors = new ArrayList<>();
        anchors.add(anchor);
        // LiveActivity gets its anchors from the "anchor_list" parcelable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putParcelableArrayListExtra("anchor_list", anchors);
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        GiftModel rose = new GiftModel();
        rose.setGiftId("rose");
        rose.setGiftPrice(10);
        // Sends one rose through the room's send callback directly, without opening the gift
        // panel.
        room.get().onGiftSend(rose, 1);
        waitFor(() -> backend.last("callGiveGift") != null);

        // 100 to the bound card, with the withdraw password.
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        // The withdrawal needs the bound card and a positive available balance before it can be
        // submitted.
        waitFor(() -> withdraw.bankCard != null && withdraw.availableBalance > 0);
        withdraw.moneyEdit.setText("100");
        withdraw.passwordEdit.setText("1234");
        withdraw.submitText.performClick();
        // Submitting opens a confirmation dialog, and its positive button sends the withdrawal.
        AnimatedDialog.getInstance(withdraw).positiveButton.performClick();
        // The screen finishes once the withdrawal is accepted.
        waitFor(withdraw::isFinishing);

        // 10 for the rose plus 100 withdrawn: a start of 500.00 must show "390.00".
        assertEquals(money(start - 110), mineTab(money(start - 110)).adapter.balanceView.getText().toString());

        // Account details list both, newest first.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), RecordReportActivity.class).putExtra("toBettingOrAccount", 2);
        AccountRecordFragment records = Robolectric.buildActivity(RecordReportActivity.class, details).setup().get().accountRecordFragment;
        // At least two, since the shared backend may hold earlier records for this user; only the
        // two newest are checked.
        waitFor(() -> records.records.size() >= 2);
        // Withdrawals are listed with a minus sign and two decimals, before the order type.
        assertEquals("-100.00 Withdrawal", records.records.get(0).getActionMoney() + " " + records.records.get(0).getOrderType());
        assertEquals("-10.00 Gift", records.records.get(1).getActionMoney() + " " + records.records.get(1).getOrderType());
        // The user leaves the room: its chat stops polling the bet log (its answers would reach later tests).
        room.destroy();
    }

    @Test
    public void aRechargeOrderStaysUnpaid() throws Exception {
        String balance = login("987654321", "secret99");
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        waitFor(() -> topUp.currentFragment instanceof TopUpBaseFragment);
        ((TopUpBaseFragment) topUp.currentFragment).startPayment(11, 200);
        ((TopUpBaseFragment) topUp.currentFragment).dialog.positiveButton.performClick();
        // The array lets the lambda keep the last pay page URL across polls, since a local
        // captured by a lambda must be effectively final.
        String[] page = new String[1];
        waitFor(() -> {
            Intent next = Shadows.shadowOf(topUp).getNextStartedActivity();
            // Only an ACTION_VIEW intent carries the pay page; any other started intent, or none,
            // keeps the URL seen before.
            page[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next.getDataString() : page[0];
            return page[0] != null;
        });

        // The pay page the app opens names the order: recorded, unpaid; the wallet is as it was.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(page[0]).build()).execute()) {
            // The try-with-resources closes the response after its body is read.
            String order = reply.body().string();
            // The order text is the failure message, so a failing run shows what the page said.
            assertTrue(order, order.contains("Amount: 200.0") && order.contains("Unpaid"));
        }
        // An unpaid order leaves the balance from before the top-up.
        assertEquals(balance, mineTab(balance).adapter.balanceView.getText().toString());
    }

    /** Logs the user in through the login page; the balance its login hands over. */
    private static String login(String user, String password) throws Exception {
        MineLogin.login(user, password);
        // The balance the login stored, in the same format the tab uses.
        return money(UserPrefs.getBalance(RuntimeEnvironment.getApplication()));
    }

    private static String money(double amount) {
        // A US locale keeps the decimal point a dot, so 7.5 becomes "7.50" on any device.
        return String.format(Locale.US, "%.2f", amount);
    }
}
