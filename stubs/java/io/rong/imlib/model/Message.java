/*
 * Stub of a chat message that holds a target, a conversation type, content, a sender id and a sent
 * time.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMLib's Message (io.rong.imlib.model): a message to a target (a chat room
 * id) with its content. Parcelable as in the SDK, so it can travel in an Intent; the parcel carries
 * the target, the type and a text content.
 */
public class Message implements Parcelable {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String senderUserId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(conversationType == null ? null : conversationType.name());
        // Non-text content is written as null and reads back as null, unlike the SDK, where
        // MessageContent is itself Parcelable.
        dest.writeString(content instanceof TextMessage ? ((TextMessage) content).getContent() : null);
        dest.writeString(senderUserId);
        dest.writeLong(sentTime);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.targetId = in.readString();
            String type = in.readString();
            message.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            String text = in.readString();
            message.content = text == null ? null : TextMessage.obtain(text);
            message.senderUserId = in.readString();
            message.sentTime = in.readLong();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
