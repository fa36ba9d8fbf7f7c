/*
 * Opens the bank-card list logged in as user 10001, waits for its empty first load, then follows
 * the add button to the bind form and fills it. Binding is tried three times. Without a bank it
 * only shows an inline error; with mismatched account numbers it is stopped by a toast; with
 * matching numbers it finishes the form with RESULT_OK. The result is then handed back to the
 * list, which reloads and shows the new card once its RecyclerView has been laid out.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.activity.BankCardManageActivity;
import com.milavia.ninelive.mine.activity.BindBankCardActivity;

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

/** Binding a bank card from the card list: the form picks bank and area, and the new card is listed. */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setReady(true);
        UserPrefs.saveUserId(app, "10001");
        UserPrefs.saveSessionId(app, "s-10001");
        Backend.shared().state.put("session:10001", "s-10001");
    }

    /**
     * Confirms the newest popup without moving its picker, so the picker's initial selection is
     * taken.
     */
    private static void confirmLatestPopup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aBoundCardIsListed() throws Exception {
        BankCardManageActivity list = Robolectric.buildActivity(BankCardManageActivity.class).setup().get();
        // Waiting for the list request as well as a zero count keeps an adapter that has simply
        // not loaded yet from passing.
        waitFor(() -> backend.last("/api/Transfer/Accounts") != null && list.adapter.getItemCount() == 0);
        assertEquals(0, list.adapter.getItemCount());

        list.findViewById(R.id.btn_add_card).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(BindBankCardActivity.class.getName(), open.getComponent().getClassName());

        BindBankCardActivity form = Robolectric.buildActivity(BindBankCardActivity.class, open).setup().get();
        // The bank list must be loaded before the bank picker has anything to offer.
        waitFor(() -> !form.bankBeans.isEmpty());
        ((EditText) form.findViewById(R.id.et_real_name)).setText("WangFang");
        ((EditText) form.findViewById(R.id.et_bank_account)).setText("6217000011112222");

        // No bank picked yet: nothing is sent.
        form.findViewById(R.id.tv_bind).performClick();
        // With no bank picked, the click only shows the bank error view.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.tv_bank_name_error).getVisibility());

        form.findViewById(R.id.tv_bank_name).performClick();
        confirmLatestPopup();
        assertEquals("ICBC", ((TextView) form.findViewById(R.id.tv_bank_name)).getText().toString());

        form.findViewById(R.id.tv_bank_area).performClick();
        confirmLatestPopup();
        // The area text is the three picked levels joined by spaces.
        assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.tv_bank_area)).getText().toString());

        ((EditText) form.findViewById(R.id.et_bank_account2)).setText("6217000011119999");
        form.findViewById(R.id.tv_bind).performClick();
        assertEquals("The account numbers do not match.", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("6217000011119999"));

        ((EditText) form.findViewById(R.id.et_bank_account2)).setText("6217000011112222");
        form.findViewById(R.id.tv_bind).performClick();
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        // The Accounts path is also the list load, so the bankId parameter shows its last request
        // is now the bind.
        assertEquals("ICBC", backend.last("/api/Transfer/Accounts").param("bankId"));

        // The form's result is handed back to the list as the system would, which triggers the
        // list's reload.
        Shadows.shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.getItemCount() == 1);
        RecyclerView cards = list.findViewById(R.id.recycleview);
        // The RecyclerView is measured and laid out by hand so that a child view exists for the
        // first card.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        TextView number = cards.getChildAt(0).findViewById(R.id.tv_bank_account);
        assertEquals("6217000011112222", number.getText().toString());
    }
}
