package rong;

import android.content.Context;

import io.rong.imlib.RongIMClient;

/**
 * Keeps the user's RongCloud IM token and connects the IM client with it.
 */
public final class RongImManager {
    private static String token;

    private RongImManager() {
    }

    public static void setToken(String token) {
        RongImManager.token = token;
    }

    /**
     * Connects with the token last set; the callback gets the client's answer. The client needs
     * no context to connect.
     */
    public static void connect(RongIMClient.ConnectCallback callback, Context context) {
        RongIMClient.connect(token, callback);
    }

    public static boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }
}
