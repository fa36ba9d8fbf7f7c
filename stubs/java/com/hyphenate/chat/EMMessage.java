package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

/**
 * Stand-in for Easemob's EMMessage (com.hyphenate.chat): a text message from the logged-in user to
 * a conversation, with its chat type and status callback.
 */
public class EMMessage {
    private final String msgId = UUID.randomUUID().toString();
    private final String from = EMClient.getInstance().getCurrentUser();
    private final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private EMCallBack statusCallback;

    private EMMessage(String to, EMMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, new EMTextMessageBody(content));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * Public in Easemob; only this package can call it here.
     */
    String getMsgId() {
        return msgId;
    }

    /**
     * Public in Easemob; only this package can call it here.
     */
    ChatType getChatType() {
        return chatType;
    }

    EMCallBack getStatusCallback() {
        return statusCallback;
    }

    public enum ChatType {
        Chat,
        ChatRoom
    }
}
