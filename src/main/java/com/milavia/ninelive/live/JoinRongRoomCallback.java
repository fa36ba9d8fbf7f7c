/*
 * Handles the Rong IM side of joining a room, sharing LiveActivity.retryCount and the same limit
 * of four retries as JoinChatRoomCallback. On success it loads the room history through
 * ChatRoomManager, sends the welcome message directly rather than through runOnUiThread, and calls
 * onClose on the chat listener.
 */
package com.milavia.ninelive.live;

import app.chat.ChatRoomManager;

import com.dc6.a444.R;

import app.bet.convert.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class JoinRongRoomCallback extends RongIMClient.OperationCallback {
    private final LiveActivity  activity;

    public JoinRongRoomCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.retryCount = 0;
        ChatRoomManager.loadHistoryMessages(activity.chatRoomId, (isOn, msg) -> appendMessage(isOn, msg));
        activity.sendWelcomeMessage();
        if (null != activity.chatListener) {
            activity.chatListener.onClose();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.retryCount++;
        if (activity.retryCount < 5) {
            activity.joinChatRoom3();
            if (activity.retryCount % 3 == 0) {
                ToastUtil.showCenteredGlobal(activity.getString(R.string.tv_rong_room_connecting));
            }
        } else {
            activity.retryCount = 0;
        }

    }

    private void appendMessage(boolean isOn, Message msg) {
        if (activity.chatListener==null){
            return;
        }
        // History entries are passed with left -1 and the history flag true. Live messages from
        // onRongMessage pass false instead.
        activity.chatListener.onMessageReceived(msg, -1, true);
    }
}
