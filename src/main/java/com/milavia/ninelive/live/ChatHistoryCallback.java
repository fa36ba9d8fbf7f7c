/*
 * Receives one page of chat-room history from the EM chat SDK and decrypts each text body with
 * CipherUtil and a fixed key. Each plaintext is posted to LiveActivity's UI thread, where the
 * current chat listener shows it as a history flag event.
 */
package com.milavia.ninelive.live;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import cipher.CipherUtil;

public class ChatHistoryCallback implements EMValueCallBack<EMCursorResult<EMMessage>> {
    private final LiveActivity activity;

    public ChatHistoryCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EMCursorResult<EMMessage> emMessageEMCursorResult) {
        for (EMMessage message : emMessageEMCursorResult.getData()){
            EMTextMessageBody msg = (EMTextMessageBody)message.getBody();

            final String content = CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY",msg.getMessage());

            activity.runOnUiThread(() -> showHistoryMessage(content));

        }
    }

    @Override
    public void onError(int error, String errorMsg) {
    }

    private void showHistoryMessage(String content) {
        // The listener is read when the posted task runs. If the page was released in the
        // meantime, chatListener is null and the message is dropped.
        if (activity.chatListener==null){
            return;
        }

        activity.chatListener.onFlagEvent(content,true);

    }
}
