package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Easemob's EMChatRoomManager (com.hyphenate.chat): each chat room keeps its members
 * and its messages in process.
 */
public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, List<EMMessage>> messages = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    /**
     * Any room id is created on first use and the join always succeeds here, unlike Easemob, whose
     * server reports a room that does not exist through onError.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room;
        synchronized (this) {
            room(roomId).add(client.getCurrentUser());
            room = new EMChatRoom(roomId, room(roomId).size());
        }
        EMClient.post(() -> callback.onSuccess(room));
    }

    public synchronized void leaveChatRoom(String roomId) {
        room(roomId).remove(client.getCurrentUser());
    }

    public void asyncFetchChatRoomFromServer(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room;
        synchronized (this) {
            room = new EMChatRoom(roomId, room(roomId).size());
        }
        EMClient.post(() -> callback.onSuccess(room));
    }

    synchronized void leaveAll(String user) {
        for (Set<String> set : members.values()) {
            set.remove(user);
        }
    }

    synchronized boolean isMember(String roomId, String user) {
        return room(roomId).contains(user);
    }

    synchronized List<EMMessage> messages(String roomId) {
        room(roomId);
        return messages.get(roomId);
    }

    private Set<String> room(String roomId) {
        if (!members.containsKey(roomId)) {
            members.put(roomId, new LinkedHashSet<>());
            messages.put(roomId, new ArrayList<>());
        }
        return members.get(roomId);
    }
}
