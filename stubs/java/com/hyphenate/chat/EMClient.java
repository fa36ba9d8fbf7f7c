package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for Easemob's EMClient (com.hyphenate.chat), whose native library and cloud service
 * cannot run here. Holds the logged-in user and the chat and chat room managers, which work in
 * process. Callbacks arrive on the main thread.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** There is no token server: the login succeeds for the named user. */
    public void loginWithToken(String userName, String token, EMCallBack callback) {
        currentUser = userName;
        post(callback::onSuccess);
    }

    /** Logs out: the user leaves every chat room. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        chatRoomManager.leaveAll(currentUser);
        currentUser = null;
        post(callback::onSuccess);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    String getCurrentUser() {
        return currentUser;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
