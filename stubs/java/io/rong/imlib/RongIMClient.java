package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib), whose native library and cloud
 * service cannot run here. It does the work in process: connect takes the token as the user id, a
 * chat room keeps its members and its messages, and a message sent to a room the sender has joined
 * is stored and handed to the receive listener when the connected user is another member of it.
 * Callbacks arrive on the main thread, as the SDK's do. Only the members the app calls.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, List<Message>> history = new HashMap<>();
    private String userId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up locally: the app key names a cloud app. */
    public static void init(Context context, String appKey, boolean enablePush) {
    }

    /** There is no token server: the token itself becomes the connected user's id. */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.userId = token;
        post(() -> callback.onSuccess(token));
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Adds the connected user to the room; the message count for the join is not replayed. */
    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        synchronized (this) {
            room(roomId).add(userId);
        }
        post(callback::onSuccess);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        synchronized (this) {
            room(roomId).remove(userId);
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public void getChatRoomInfo(String roomId, int memberCount, ChatRoomInfo.ChatRoomMemberOrder order,
                                ResultCallback<ChatRoomInfo> callback) {
        int total;
        synchronized (this) {
            total = room(roomId).size();
        }
        ChatRoomInfo info = new ChatRoomInfo(roomId, total);
        post(() -> callback.onSuccess(info));
    }

    /**
     * Up to count messages of the room sent before recordTime (0 = now), the newest ones, in the
     * order asked.
     */
    public void getChatroomHistoryMessages(String targetId, long recordTime, int count, TimestampOrder order,
                                           IRongCallback.IChatRoomHistoryMessageCallback callback) {
        List<Message> found = new ArrayList<>();
        synchronized (this) {
            List<Message> all = history.containsKey(targetId) ? history.get(targetId) : Collections.emptyList();
            for (int i = all.size() - 1; i >= 0 && found.size() < count; i--) {
                if (recordTime == 0 || all.get(i).getSentTime() < recordTime) {
                    found.add(all.get(i));
                }
            }
        }
        if (order == TimestampOrder.RC_TIMESTAMP_ASC) {
            Collections.reverse(found);
        }
        long syncTime = found.isEmpty() ? 0 : found.get(found.size() - 1).getSentTime();
        post(() -> callback.onSuccess(found, syncTime));
    }

    /**
     * A chat room message from a user who is not in the room fails with NOT_IN_CHATROOM; otherwise
     * it is stored in the room and delivered to the receive listener of the user connected then, if
     * that user is another member of the room (the sender does not receive its own message).
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        post(() -> callback.onAttached(message));
        String sender;
        synchronized (this) {
            if (!room(message.getTargetId()).contains(userId)) {
                post(() -> callback.onError(message, ErrorCode.NOT_IN_CHATROOM));
                return;
            }
            sender = userId;
            message.setSenderUserId(sender);
            message.setSentTime(System.currentTimeMillis());
            history.get(message.getTargetId()).add(message);
        }
        post(() -> {
            callback.onSuccess(message);
            String here;
            boolean member;
            synchronized (this) {
                here = userId;
                member = room(message.getTargetId()).contains(here);
            }
            if (receiveListener != null && member && !Objects.equals(here, sender)) {
                receiveListener.onReceived(message, 0);
            }
        });
    }

    /** Disconnects: the user leaves every room. */
    public void logout() {
        synchronized (this) {
            for (Set<String> set : members.values()) {
                set.remove(userId);
            }
            userId = null;
        }
    }

    /** Connected from connect until logout. */
    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return userId != null ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    /** This stand-in keeps no room key-values, so the listener is never called. */
    public void setKVStatusListener(KVStatusListener listener) {
    }

    private Set<String> room(String roomId) {
        if (!members.containsKey(roomId)) {
            members.put(roomId, new LinkedHashSet<>());
            history.put(roomId, new ArrayList<>());
        }
        return members.get(roomId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ErrorCode {
        NOT_IN_CHATROOM,
        IPC_DISCONNECT
    }

    /** Connect never fails here, so no code is ever given. */
    public enum ConnectionErrorCode {
    }

    /** This stand-in keeps no local database, so onDatabaseOpened is never called. */
    public enum DatabaseOpenStatus {
    }

    public enum TimestampOrder {
        RC_TIMESTAMP_ASC
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface KVStatusListener {
    }

    /** Only its status values are used here. */
    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            UNCONNECTED
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }
}
