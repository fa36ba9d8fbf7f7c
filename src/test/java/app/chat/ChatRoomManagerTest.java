/*
 * Drives ChatRoomManager's static API under Robolectric: each test connects users, joins them to a
 * room, then sends, quits or queries, draining the main looper after each step so posted callbacks
 * run before the assertions. The receive listener and current user are static, so each test uses
 * its own room id and users, and contents are decrypted with CipherUtil to show text goes out
 * encrypted.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import cipher.CipherUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Chat in a live room through ChatRoomManager: what a viewer sends reaches the room's other members. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomManagerTest {

    /**
     * Callback that swallows both outcomes, for join and quit calls whose result the tests check
     * by other means.
     */
    private static RongIMClient.OperationCallback ignore() {
        return new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };
    }

    /**
     * Connects as the user, makes them the sender of later messages and joins the room; calling it
     * again for a user already in the room switches the current user back to them.
     */
    private static void enter(String user, String room) {
        ChatRoomManager.connect(user, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        ChatRoomManager.setCurrentUser(new UserInfo(user, "nick-" + user, null));
        ChatRoomManager.joinChatRoom(room, 0, ignore());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void textSentToJoinedRoomReachesRoomListenerEncrypted() {
        List<Message> received = new ArrayList<>();
        // The listener is a single static hook, set before anyone enters so no delivery is missed.
        ChatRoomManager.setOnReceiveMessageListener((message, left) -> received.add(message));
        enter("u0", "zb101");
        enter("u1", "zb101");

        // The sender's own listener gets nothing; u0, another member, gets the line.
        ChatRoomManager.sendTextMessage("{\"actionId\":6,\"msg\":\"hello\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(0, received.size());
        ChatRoomManager.sendTextMessage("{\"actionId\":6,\"msg\":\"hello\"}");
        // Entering as u0 again makes u0 the current user and drains the looper, after which
        // exactly one message is expected.
        enter("u0", "zb101");

        assertEquals(1, received.size());
        assertEquals("zb101", received.get(0).getTargetId());
        // sent encrypted, with the key LiveAnchorFragment.handleTextMessage decrypts with
        assertEquals("{\"actionId\":6,\"msg\":\"hello\"}", CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY", ((TextMessage) received.get(0).getContent()).getContent()));
    }

    @Test
    public void sendingAfterLeavingTheRoomJoinsItAgain() {
        // After quitting, sending has to rejoin the room: a member count of 1 shows the sender is
        // back in it.
        enter("u2", "zb102");
        ChatRoomManager.quitChatRoom("zb102", ignore());
        ShadowLooper.idleMainLooper();

        ChatRoomManager.sendTextMessage("hi");
        ShadowLooper.idleMainLooper();

        // One-element array so the anonymous callback can write the count; -1 stays if onError
        // runs, failing the assertion.
        int[] members = {-1};
        ChatRoomManager.queryChatRoomInfo("zb102", 0, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo info) {
                members[0] = info.getTotalMemberCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, members[0]);
    }

    @Test
    public void textSentAfterLeavingTheRoomIsSentOnceRejoined() {
        enter("u3", "zb103");
        ChatRoomManager.quitChatRoom("zb103", ignore());
        ShadowLooper.idleMainLooper();

        ChatRoomManager.sendTextMessage("hi");
        ShadowLooper.idleMainLooper();

        List<Message> history = new ArrayList<>();
        // The history of zb103 holds one message, the text sent while out of the room, so it was
        // not dropped.
        ChatRoomManager.loadHistoryMessages("zb103", (ok, message) -> history.add(message));
        ShadowLooper.idleMainLooper();
        assertEquals(1, history.size());
        assertEquals("hi", CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY", ((TextMessage) history.get(0).getContent()).getContent()));
    }
}
