/*
 * Makes a withdrawal of 150 through the withdraw screen as account 55566677. It then opens the
 * record report on its withdraw records and checks the list under two date ranges. pickDate opens
 * the fragment's date popup, clicks a grid position and waits for the loading dialog to close, so
 * each assertion sees the list for the chosen range. Position 0 should show the one record, and
 * position 1 none.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.RecordReportActivity;
import com.milavia.ninelive.mine.activity.WithdrawMoneyActivity;
import com.milavia.ninelive.mine.fragments.WithdrawRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.AnimatedDialog;

/** A withdrawal made on the withdraw screen is listed once under today, and not under yesterday. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordTest {

    /** Picks a date range and waits until its list has come back (the loading dialog closes). */
    private static void pickDate(WithdrawRecordFragment records, int position) throws Exception {
        records.dateText.performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.grid_items);
        grid.performItemClick(null, position, position);
        // The dialog closes once the range's request has returned. Reading records earlier could
        // still see the previous range's list.
        waitFor(() -> !records.loadingDialog.dialog.isShowing());
    }

    @Test
    public void withdrawalIsListedOnceUnderToday() throws Exception {
        MineLogin.login("55566677", "cash2026");
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        // Both values load asynchronously, and the withdrawal of 150 needs the card and a positive
        // balance in place.
        waitFor(() -> withdraw.bankCard != null && withdraw.availableBalance > 0);
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("150");
        ((EditText) withdraw.findViewById(R.id.editText_pwd)).setText("1234");
        withdraw.findViewById(R.id.tv_submit).performClick();
        ((AnimatedDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // The screen finishes once the withdrawal has gone through, so this wait marks the request
        // as done.
        waitFor(withdraw::isFinishing);
        assertTrue(withdraw.isFinishing());

        // The extra toBettingOrAccount with value 3 opens the report on its withdraw records.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordReportActivity.class).putExtra("toBettingOrAccount", 3);
        WithdrawRecordFragment records = Robolectric.buildActivity(RecordReportActivity.class, intent).setup().get().withdrawRecordFragment;
        // Before any range is picked, the list already holds the single new record.
        waitFor(() -> records.records.size() == 1);
        pickDate(records, 0);
        assertEquals(1, records.records.size());
        assertEquals(150, records.records.get(0).getAmount(), 0.001);

        pickDate(records, 1);
        assertEquals(0, records.records.size());
    }
}
