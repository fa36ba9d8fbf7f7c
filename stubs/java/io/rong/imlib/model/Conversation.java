package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model): the conversation type the app
 * uses.
 */
public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
