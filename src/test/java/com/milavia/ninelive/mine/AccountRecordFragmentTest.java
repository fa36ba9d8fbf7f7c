/*
 * Hosts the account-record fragment in a bare AppCompatActivity, logged in as user 10001. The
 * login is set up by saving the user id and session in prefs and storing the same session in the
 * backend's state. The test waits for the first load of today's rows, then changes the type and
 * the date range through grid popups, waiting for each reload. The pick helper clicks a position
 * in the newest popup's grid, so each pick must come right after the click that opens its popup.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.fragments.AccountRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** Account details: today's rows of the stand-in first, then the type and date filters of the grid popups. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordFragmentTest {

    @Before
    public void setUp() {
        AppConstants.apiHost = Backend.shared().url();
        MyApplication.setWxAppId("127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setReady(true);
        UserPrefs.saveUserId(app, "10001");
        UserPrefs.saveSessionId(app, "s-10001");
        // The same session id goes into prefs and into the backend's state under session:10001,
        // the pairing these tests use for a logged-in user.
        Backend.shared().state.put("session:10001", "s-10001");
    }

    private static void pick(int position) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.grid_items);
        // performItemClick with a null view runs the grid's item listener for that position, using
        // the position as id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void listsTodaysRowsThenFiltersByTypeAndDate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class)
                .putExtra("toBettingOrAccount", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        AccountRecordFragment records = new AccountRecordFragment();
        // commitNow attaches the fragment synchronously, so its views and list exist before the
        // waits start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();

        waitFor(() -> records.records.size() == 2);
        assertEquals("C1001", records.records.get(0).getOrderId());
        assertEquals("C1002", records.records.get(1).getOrderId());
        // The gift total is shown with two decimals.
        assertEquals("18.00", records.giftTotalView.getText().toString());

        // Type "withdrawal": none today.
        records.plateView.performClick();
        // Position 2 of the type grid is withdrawal.
        pick(2);
        assertEquals(host.getString(R.string.withdrawal), records.plateView.getText().toString());
        // The wait is on the request first: orderType 2 shows the reload for the new type was
        // sent, so the empty list below comes from that reload.
        waitFor(() -> "2".equals(Backend.shared().last("/api/Record/GetCashRecord2").param("orderType")));
        waitFor(() -> records.records.isEmpty());
        assertEquals(0, records.records.size());

        // Last 30 days: the withdrawal of three days ago.
        records.dateView.performClick();
        // Position 4 of the date grid is the last 30 days.
        pick(4);
        waitFor(() -> records.records.size() == 1);
        assertEquals("C1003", records.records.get(0).getOrderId());
        assertEquals(host.getString(R.string.nearly_30days), ((TextView) records.dateView).getText().toString());
    }
}
