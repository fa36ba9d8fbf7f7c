/*
 * Drives the withdraw screen against the shared backend as user 10002. setUp stores the user id,
 * session and withdraw password in preferences and registers the same session in the backend's
 * state before any activity is built. One test binds a second card over plain HTTP and opens the
 * card list from the withdraw screen. It then taps the list's second row, feeds the list's result
 * intent back to the withdraw screen, and checks that the card number and amount hint changed. The
 * other test submits with no amount and checks the toast.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.activity.BankCardManageActivity;
import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The withdraw page: picking another bound card shows that card and its withdraw limits. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCardPickTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        // Set before any activity is built, so the screen's requests reach the shared backend.
        AppConstants.apiHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(true);
        Context app = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(app, "10002");
        UserPrefs.saveSessionId(app, "s-10002");
        UserPrefs.saveWithdrawPass(app, "1234");
        // Registers on the backend side the session saved in preferences above, so both sides
        // agree on who is logged in.
        backend.state.put("session:10002", "s-10002");
    }

    @Test
    public void pickingTheSecondCardShowsItsLimits() throws Exception {
        // A second card (bank ABC: 50 to 10000), bound straight through the stand-in.
        String card = "{\"userId\":\"10002\",\"sessionId\":\"s-10002\",\"bankId\":\"ABC\",\"bankAccName\":\"Li Ming\",\"bankAccNo\":\"6228480000000002\"}";
        // The response is only closed, through try-with-resources. Once the call returns the card
        // is bound, which the count of two cards below relies on.
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/api/Transfer/Accounts")
                .post(RequestBody.create(MediaType.get("application/json"), card)).build()).execute()) {
        }

        WithdrawMoneyActivity page = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        // bankCard is set once the bound cards have loaded, and the hint checked next depends on
        // it.
        waitFor(() -> page.bankCard != null);
        EditText money = page.findViewById(R.id.et_money);
        // Before any change the hint shows the first card's limits, 100 to 50000.
        assertEquals("Amount 100-50000", money.getHint().toString());

        page.findViewById(R.id.btn_change_account).performClick();
        // The button starts the card list for a result. The recorded intent is used both to build
        // the list activity and to deliver its result back.
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        BankCardManageActivity list = Robolectric.buildActivity(BankCardManageActivity.class, open).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        RecyclerView cards = list.findViewById(R.id.recycleview);
        // Measuring and laying out the list creates the row views that getChildAt(1) reads.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        cards.getChildAt(1).performClick();
        // Tapping a row sets a result and finishes the list.
        assertTrue(list.isFinishing());

        // Hands the list's result intent to the withdraw page as if the list had returned, which
        // switches the page to the picked card.
        Shadows.shadowOf(page).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        assertEquals("6228480000000002", ((TextView) page.findViewById(R.id.tv_bank_account)).getText().toString());
        // The hint now follows the picked card, bank ABC, with limits 50 to 10000.
        assertEquals("Amount 50-10000", money.getHint().toString());
    }

    @Test
    public void submittingWithoutAnAmountAsksForOne() throws Exception {

        WithdrawMoneyActivity page = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        waitFor(() -> page.bankCard != null);
        page.findViewById(R.id.tv_submit).performClick();
        // With no amount entered, the page shows the current card's range as a toast instead of
        // submitting.
        assertEquals("Amount 100-50000", ShadowToast.getTextOfLatestToast());
    }
}
