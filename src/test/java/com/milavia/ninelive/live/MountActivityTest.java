/*
 * Tests buying a mount from MountActivity, opened for anchor "101". It logs in through
 * LoginRequester, records the balance, buys the second row's mount through the row button and the
 * payment fragment, and checks the deduction. It then opens a second screen to see the bought
 * mount's row labelled as in use.
 */
package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.ui.MountActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import app.login.listener.LoginRequester;
import backend.Backend;

/** Mounts, opened from a live room: a month of a mount is bought with the live balance and ridden from then on. */
@RunWith(RobolectricTestRunner.class)
public class MountActivityTest {

    private static MountActivity open(Application app) throws Exception {
        // Waits until the list holds three mounts, so the row views exist before a caller clicks
        // them.
        MountActivity screen = Robolectric.buildActivity(MountActivity.class,
                new Intent(app, MountActivity.class).putExtra("aid", "101")).setup().get();
        waitFor(() -> screen.mounts.size() == 3);
        return screen;
    }

    @Test
    public void boughtMountIsInUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both hosts are set before the login, so every request in this test reaches the Backend.
        AppConstants.apiHost = Backend.shared().url();
        ConstantsUtil.wsHost = Backend.shared().url();
        MyApplication.setWxAppId("127.0.0.1");
        AtomicBoolean in = new AtomicBoolean();
        // The flag is set only when ok is Boolean.TRUE. A null or false result leaves it false.
        new LoginRequester().login(app, "55566677", "cash2026", null, null, null, (ok, data) -> in.set(Boolean.TRUE.equals(ok)));
        waitFor(in::get);
        double balance = UserPrefs.getBalance(app);

        MountActivity screen = open(app);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Child 1 is the second row, and its button opens the payment fragment held in
        // screen.fragment.
        rows.getChildAt(1).findViewById(R.id.tv_btn).performClick();
        waitFor(() -> screen.fragment.getView() != null);
        screen.fragment.getView().findViewById(R.id.btn_payment).performClick();
        // The purchase answer arrives asynchronously, and status 2 is the sign that it has been
        // applied.
        waitFor(() -> screen.mounts.get(1).getStatus() == 2);
        // The deduction for this mount is 300.
        assertEquals(balance - 300, UserPrefs.getBalance(app), 0.001);

        // Opened again, the server's list names it the mount in use.
        MountActivity again = open(app);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        assertEquals(again.getString(R.string.using_txt_s), ((TextView) list.getChildAt(1).findViewById(R.id.tv_btn)).getText().toString());
    }
}
