package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Stand-in for RongCloud IMLib's IRongCallback (io.rong.imlib): the callbacks of sendMessage and
 * getChatroomHistoryMessages that the app uses.
 */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface IChatRoomHistoryMessageCallback {
        void onSuccess(List<Message> messages, long syncTime);

        void onError(RongIMClient.ErrorCode errorCode);
    }
}
