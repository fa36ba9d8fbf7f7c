/*
 * Robolectric tests that call the push receiver's callbacks directly with hand-built message
 * objects. The first test registers a local broadcast listener for the message-received action and
 * toggles the static MainPushActivity.isForeground flag. It checks that a custom message, with its
 * text and extras, is forwarded only while that flag is true. The second test checks that an
 * opened notification starts TestActivity, carrying its title and content.
 */
package com.milavia.ninelive.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/** Push messages: a custom message reaches the push screen only while it is in front; an opened notification is shown. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void customMessageReachesForegroundScreenOnly() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        // The listener records every intent broadcast on this action, so the count shows how many
        // messages were forwarded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
        CustomMessage message = new CustomMessage();
        message.message = "hello";
        message.extra = "{\"room\":\"7\"}";

        // With the flag false, nothing may be broadcast.
        MainPushActivity.isForeground = false;
        new PushMessageReceiver().onMessage(app, message);
        // Local broadcasts are delivered through the main looper, so it is drained before each
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(got.isEmpty());

        MainPushActivity.isForeground = true;
        new PushMessageReceiver().onMessage(app, message);
        ShadowLooper.idleMainLooper();
        // The flag is static, so it is cleared before the assertions; a failing check then can't
        // leave it true for other tests.
        MainPushActivity.isForeground = false;
        assertEquals(1, got.size());
        assertEquals("hello", got.get(0).getStringExtra("message"));
        // The extras extra must carry the message's extra string unchanged.
        assertEquals("{\"room\":\"7\"}", got.get(0).getStringExtra("extras"));
    }

    @Test
    public void openedNotificationIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Bonus";
        message.notificationContent = "Your daily bonus is ready";

        // No listener is needed here; the started intent is read from the application shadow.
        new PushMessageReceiver().onNotifyMessageOpened(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        // Title and content travel under the push library's notification extra keys.
        assertEquals("Bonus", opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("Your daily bonus is ready", opened.getStringExtra("cn.jpush.android.ALERT"));
    }
}
