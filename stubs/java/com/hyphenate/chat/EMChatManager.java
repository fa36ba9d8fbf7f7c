package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Easemob's EMChatManager (com.hyphenate.chat): a chat room message is stored in the
 * room and delivered to the registered message listeners.
 */
public class EMChatManager {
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
        List<EMMessage> room = client.chatroomManager().messages(message.getTo());
        synchronized (client.chatroomManager()) {
            room.add(message);
        }
        EMClient.post(() -> {
            if (message.getStatusCallback() != null) {
                message.getStatusCallback().onSuccess();
            }
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(Collections.singletonList(message));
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
