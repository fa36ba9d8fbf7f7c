/*
 * Handles the result of joining an EM chat room for LiveActivity. On success it clears the shared
 * retry count, fetches recent history, posts the welcome message to the UI thread and calls the
 * chat listener's onClose. On failure it rejoins through joinChatRoom3, up to a retry limit.
 */
package com.milavia.ninelive.live;

import com.dc6.a444.R;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;

import app.bet.convert.ToastUtil;

public class JoinChatRoomCallback implements EMValueCallBack<EMChatRoom> {
    private final LiveActivity activity;

    public JoinChatRoomCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EMChatRoom emChatRoom) {
        activity.retryCount = 0;
        activity.fetchChatHistoryMessages();
        activity.runOnUiThread(() -> sendWelcomeMessage());

        if (null != activity.chatListener) {
            activity.chatListener.onClose();
        }

    }

    @Override
    public void onError(int error, String errorMsg) {
        // Failures 1 to 4 retry, and the third of them also shows the connecting toast. The fifth
        // failure resets the count to 0 and does not retry.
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


    private void sendWelcomeMessage() {
        activity.sendWelcomeMessage();
    }
}
