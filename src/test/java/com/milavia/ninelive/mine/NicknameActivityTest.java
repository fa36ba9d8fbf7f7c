/*
 * Tests the nickname screen's free first change and its refused paid change, without going through
 * the login page. setUp writes a session for user 10001 directly: the app's user and session ids,
 * the same session under this user's key in the backend's shared state, the device id and the chat
 * user. nickPosts counts POSTs to the nickname endpoint among the backend's recorded requests,
 * which is how the test shows that the refused change sent nothing.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.activity.NicknameActivity;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import app.chat.ChatRoomManager;
import app.dialog.AnimatedDialog;
import backend.Backend;
import io.rong.imlib.model.UserInfo;

/** The first nickname change is free; a later one costs more than the balance and is refused. */
@RunWith(RobolectricTestRunner.class)
public class NicknameActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        ConstantsUtil.wsHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        Context app = RuntimeEnvironment.getApplication();
        // Marks the app ready, so the screens act as for a logged-in user.
        MyApplication.setReady(true);
        UserPrefs.saveUserId(app, "10001");
        UserPrefs.saveSessionId(app, "s-10001");
        // The backend holds the same session id the app saved for user 10001, so the two match.
        Backend.shared().state.put("session:10001", "s-10001");
        MyApplication.setDeviceId("live-10001");
        ChatRoomManager.setCurrentUser(new UserInfo("10001", "demo01", null));
    }

    private long nickPosts() {
        // The count takes only POSTs whose path ends in /api/Service/nicks, so a request to
        // /api/Service/nicks/status is not counted.
        synchronized (backend) {
            return backend.received.stream()
                    .filter(r -> r.method.equals("POST") && r.path.endsWith("/api/Service/nicks")).count();
        }
    }

    @Test
    public void firstChangeIsFreeAndAPaidOneNeedsTheBalance() throws Exception {
        // A balance of 5, below the cost of 10 the second change asks.
        UserPrefs.setBalance(RuntimeEnvironment.getApplication(), 5);
        NicknameActivity first = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        // The status reply tells the screen whether a change is free, so the name is typed only
        // after it has come.
        waitFor(() -> backend.last("/api/Service/nicks/status") != null);
        ((EditText) first.findViewById(R.id.edit_nickname)).setText("MoonRiver");
        first.findViewById(R.id.tv_save).performClick();
        waitFor(first::isFinishing);
        assertTrue(first.isFinishing());
        // The backend got the new name in the nnc parameter.
        assertEquals("MoonRiver", backend.last("/api/Service/nicks").param("nnc"));
        // The chat user takes the new name as well.
        assertEquals("MoonRiver", ChatRoomManager.getCurrentUser().getName());

        // Now a change costs 10, more than the balance of 5: after the confirmation, the error
        // dialog, and nothing is sent.
        NicknameActivity second = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        // After the first change the status reply sets the cost to 10.
        waitFor(() -> second.changeCost == 10);
        ((EditText) second.findViewById(R.id.edit_nickname)).setText("SunRise");
        second.findViewById(R.id.tv_save).performClick();
        // The paid change is confirmed first.
        assertEquals("Changing your nickname costs 10. Continue?", AnimatedDialog.getInstance(second).messageView.getText().toString());
        AnimatedDialog.getInstance(second).positiveButton.performClick();
        // After the user confirms, the balance check shows the error dialog instead of sending.
        assertTrue(second.messageDialog.dialog.isShowing());
        assertEquals(second.getString(R.string.tv_balance_finish), second.messageDialog.messageView.getText().toString());
        // Still one POST, the first change's: the refused change sent nothing.
        assertEquals(1, nickPosts());
        second.messageDialog.positiveButton.performClick();
        // The error dialog's button closes it.
        assertTrue(!second.messageDialog.dialog.isShowing());
    }
}
