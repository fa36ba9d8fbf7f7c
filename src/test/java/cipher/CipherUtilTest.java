package cipher;

import static org.junit.Assert.assertEquals;

import app.chat.ChatRoomManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A chat text the room sender encrypts comes back whole when the receiver decrypts it. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void sentChatTextDecryptsBackWhole() {
        List<Message> received = new ArrayList<>();
        ChatRoomManager.setOnReceiveMessageListener((message, left) -> received.add(message));
        RongIMClient.ConnectCallback connected = new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        };
        // u6 and u7 are in the room; u7 sends, u6's phone receives.
        for (String user : new String[]{"u6", "u7"}) {
            ChatRoomManager.connect(user, connected);
            ChatRoomManager.setCurrentUser(new UserInfo(user, "nick", null));
            ChatRoomManager.joinChatRoom2("zb107", 0, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            ShadowLooper.idleMainLooper();
        }

        String text = "{\"actionId\":6,\"msg\":\"Xin chào 你好 👋\"}";
        ChatRoomManager.sendTextMessage(text);
        ChatRoomManager.connect("u6", connected);
        ShadowLooper.idleMainLooper();

        // the key LiveAnchorFragment.handleTextMessage decrypts with
        String content = ((TextMessage) received.get(0).getContent()).getContent();
        assertEquals(text, CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY", content));
    }
}
