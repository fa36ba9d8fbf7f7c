/*
 * Static helpers around a RongIMClient chat room session, plus one send path through EMClient.
 * Three static fields hold the shared state: the current user, which must be set before
 * sendTextMessage or sendMessageWithRetry send anything; the room id, recorded by joinChatRoom and
 * reused when a send fails with NOT_IN_CHATROOM; and a retry counter shared by every resend chain.
 * Both send paths pass text through CipherUtil.encrypt first, and logout clears the user so later
 * Rong sends return at once.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import callback.ResultCallback;

import cipher.CipherUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.sentry.Sentry;

import java.util.List;

/**
 * IM 的管理器
 */
public class ChatRoomManager {
    /**
     * Raised on each sendMessageWithRetry failure and reset only when a send succeeds.
     */
    public static int retryCount;
    public static UserInfo currentUser;
    /**
     * Written only by joinChatRoom; quitChatRoom leaves it set, so failed sends after quitting
     * still rejoin this room.
     */
    public static String roomId;

    public static int getRetryCount() {
        return retryCount;
    }

    public static int setRetryCount(int retryCount) {
        ChatRoomManager.retryCount = retryCount;
        return ChatRoomManager.retryCount;
    }

    /**
     * Post-increment, so it returns the count before raising it; the callers here ignore the
     * result.
     */
    public static int incrementRetryCount() {
        return ChatRoomManager.retryCount++;
    }

    public static String getRoomId() {
        return roomId;
    }

    /**
     * 连接融云服务器
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /**
     * 查询当前聊天室的信息
     */
    public static void queryChatRoomInfo(String roomId, int count, RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        RongIMClient.getInstance().getChatRoomInfo(roomId, count, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, callback);
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Loads up to 20 messages from timestamp 0, oldest first, and reports each one through its own
     * callback call with true.
     */
    public static void loadHistoryMessages(String roomId, ResultCallback<Message> callback) {
        RongIMClient.getInstance().getChatroomHistoryMessages(roomId, 0, 20, RongIMClient.TimestampOrder.RC_TIMESTAMP_ASC, new IRongCallback.IChatRoomHistoryMessageCallback() {
            @Override
            public void onSuccess(List<Message> list, long l) {
                // A null or empty list produces no callback calls; only onError reports failure,
                // once, with false and null.
                if (list == null) {
                    return;
                }
                for (Message message : list) {
                    callback.onResult(true, message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                new StringBuilder().append("onError: ").append(errorCode);
                callback.onResult(false, null);
            }
        });
    }

    public static void initIm(Context context, String appKey) {
        RongIMClient.init(context, appKey, false);
    }

    /**
     * The id is stored before the join request, so the retry paths use it even when this join
     * fails.
     */
    public static void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        ChatRoomManager.roomId = roomId;
        RongIMClient.getInstance().joinChatRoom(ChatRoomManager.roomId, defMessageCount, callback);
    }

    public static void logout() {
        ChatRoomManager.setCurrentUser(null);
        RongIMClient.getInstance().logout();
    }

    /**
     * Drops the KV status listener before leaving; the stored roomId is kept.
     */
    public static void quitChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setKVStatusListener(null);
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /**
     * Encrypts szData and sends it to roomId as a chat room text message through EMClient; a null
     * result from encrypt means nothing is sent, and send results are not acted on.
     */
    public static void sendEncryptedText(String szData, String roomId) {
        String szJsText = CipherUtil.encrypt("YOUR_CHAT_CIPHER_KEY", szData);
        new StringBuilder().append("加密>>>").append(szJsText);
        if (szJsText != null) {
            EMMessage message = EMMessage.createTxtSendMessage(szJsText, roomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                    new StringBuilder().append("sendMsgError").append(error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);

        }
    }

    /**
     * Returns without sending if no user is set. On error the counter rises first; then an empty
     * roomId stops, NOT_IN_CHATROOM rejoins without resending, IPC_DISCONNECT stops, and other
     * errors resend while the count is at most 5. From a count of 0 that is one send plus up to
     * five resends.
     */
    public static void sendMessageWithRetry(final Message message) {
        if (ChatRoomManager.currentUser == null) {
            return;
        }
        if (message.getContent() != null) {
            // Attaches currentUser to the content; a message with null content goes out without
            // it.
            message.getContent().setUserInfo(ChatRoomManager.currentUser);
        }
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attachedMessage) {
            }

            @Override
            public void onSuccess(Message sentMessage) {
                // Success clears the shared counter, so the next failure chain starts from zero.
                ChatRoomManager.setRetryCount(0);
            }

            @Override
            public void onError(Message failedMessage, final RongIMClient.ErrorCode errorCode) {
                ChatRoomManager.incrementRetryCount();
                if (TextUtils.isEmpty(ChatRoomManager.getRoomId())) {
                    return;
                }
                if (errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM) {
                    ChatRoomManager.joinChatRoom(ChatRoomManager.getRoomId(), -1, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } else if (errorCode == RongIMClient.ErrorCode.IPC_DISCONNECT) {
                    return;
                } else if (ChatRoomManager.getRetryCount() <= 5) {
                    sendMessageWithRetry(failedMessage);
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    public static void sendTextMessage(String szData) {
        if (ChatRoomManager.currentUser == null) {
            return;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        TextMessage data = TextMessage.obtain(CipherUtil.encrypt("YOUR_CHAT_CIPHER_KEY", szData));
        // Targets the room stored by joinChatRoom rather than a parameter.
        Message message = Message.obtain(roomId, conversationType, data);

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attachedMessage) {
            }

            @Override
            public void onSuccess(Message sentMessage) {
            }

            @Override
            public void onError(Message failedMessage, final RongIMClient.ErrorCode errorCode) {
                // Errors go to Sentry, then NOT_IN_CHATROOM rejoins and resends only if the rejoin
                // succeeds, IPC_DISCONNECT drops the message, and other errors go to
                // sendMessageWithRetry without raising the counter.
                new StringBuilder().append("onError--").append(errorCode);
                Sentry.captureMessage("sendMessageError: " + errorCode);
                if (errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM) {
                    //当前用户不在聊天室里面(当前用户可能被踢出聊天室, 或者没有加入聊天室)
                    ChatRoomManager.joinChatRoom(ChatRoomManager.getRoomId(), -1, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            sendMessageWithRetry(failedMessage);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } else if (errorCode == RongIMClient.ErrorCode.IPC_DISCONNECT) {
                    return;
                } else {
                    sendMessageWithRetry(failedMessage);
                }
            }
        });
    }

    /**
     * Passing null, as logout does, makes both Rong send methods return without sending.
     */
    public static void setCurrentUser(UserInfo currentUser) {
        ChatRoomManager.currentUser = currentUser;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }
}
