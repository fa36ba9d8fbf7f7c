/*
 * Opens the agent-code screen logged in as user 10001 with an empty saved user name, and submits
 * three codes in turn. Blank input must send nothing. An unknown code must leave the screen open,
 * with the server's message shown as a toast. A padded valid code must be sent trimmed, together
 * with the session, and must close the screen. Because the user name was blanked in setUp, the
 * final check shows the bind stored a name.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;


import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.activity.BindCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** Binding an agent code: an unknown code shows the server's message, a valid one binds and closes. */
@RunWith(RobolectricTestRunner.class)
public class BindCodeActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        AppConstants.apiHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        // Logged in as LoginRequester stores it.
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setReady(true);
        UserPrefs.saveUserId(app, "10001");
        UserPrefs.saveSessionId(app, "s-10001");
        Backend.shared().state.put("session:10001", "s-10001");
        // Blanked so that a user name saved later can only come from the bind.
        UserPrefs.saveUserName(app, "");
    }

    @Test
    public void wrongCodeIsRefusedAndAValidOneBindsTheAgent() throws Exception {
        BindCodeActivity screen = Robolectric.buildActivity(BindCodeActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.edit_code);

        // Blank input is never sent.
        code.setText("   ");
        screen.findViewById(R.id.bind_code_commit).performClick();
        // The blank check stops the click before any request, so set-agent has no recorded request
        // yet.
        assertNull(backend.last("/api/user/set-agent"));

        code.setText("NOPE");
        screen.findViewById(R.id.bind_code_commit).performClick();
        // The toast carries the server's refusal message.
        waitFor(() -> "invalid invitation code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("invalid invitation code", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Spaces around the code are trimmed before sending, as the check on agentTrackingCode
        // below shows.
        code.setText(" AG7731 ");
        screen.findViewById(R.id.bind_code_commit).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        Backend.Request sent = backend.last("/api/user/set-agent");
        assertEquals("AG7731", sent.param("agentTrackingCode"));
        // The session id saved in setUp goes out with the request.
        assertEquals("s-10001", sent.param("sessionId"));
        assertEquals("demo01", UserPrefs.getUserName(screen));
    }
}
