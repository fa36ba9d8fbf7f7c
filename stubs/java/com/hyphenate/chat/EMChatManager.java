package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Easemob's EMChatManager (com.hyphenate.chat): a chat room message from a member of
 * the room is stored in the room and delivered to the room's other members. The listeners are
 * this device's, so they get it when the user logged in here is in the room and is not the sender;
 * a sender outside the room gets an error and nothing is delivered.
 */
public class EMChatManager {
    /** Error reported to a sender who is not in the chat room. */
    static final int NOT_IN_ROOM = 602;

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        EMChatRoomManager rooms = client.chatroomManager();
        boolean member;
        synchronized (rooms) {
            member = message.getChatType() != EMMessage.ChatType.ChatRoom || rooms.isMember(message.getTo(), message.getFrom());
            if (member) {
                rooms.messages(message.getTo()).add(message);
            }
        }
        EMClient.post(() -> {
            EMCallBack status = message.getStatusCallback();
            if (!member) {
                if (status != null) {
                    status.onError(NOT_IN_ROOM, "not in the chat room");
                }
                return;
            }
            if (status != null) {
                status.onSuccess();
            }
            String here = client.getCurrentUser();
            if (!Objects.equals(here, message.getFrom()) && rooms.isMember(message.getTo(), here)) {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
    }

    /**
     * The newest pageSize messages of the conversation before startMsgId (empty = from the
     * newest), oldest first.
     */
    public void asyncFetchHistoryMessage(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        List<EMMessage> page = new ArrayList<>();
        synchronized (client.chatroomManager()) {
            List<EMMessage> all = client.chatroomManager().messages(conversationId);
            int end = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getMsgId().equals(startMsgId)) {
                    end = i;
                }
            }
            page.addAll(all.subList(Math.max(0, end - pageSize), end));
        }
        String cursor = page.isEmpty() ? "" : page.get(0).getMsgId();
        EMClient.post(() -> callback.onSuccess(new EMCursorResult<>(page, cursor)));
    }
}
