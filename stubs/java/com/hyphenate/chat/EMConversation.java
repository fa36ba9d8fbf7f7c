package com.hyphenate.chat;

/**
 * Stand-in for Easemob's EMConversation (com.hyphenate.chat): the conversation type the app uses.
 */
public class EMConversation {

    public enum EMConversationType {
        ChatRoom
    }
}
