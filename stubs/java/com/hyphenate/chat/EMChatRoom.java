package com.hyphenate.chat;

/**
 * Stand-in for Easemob's EMChatRoom (com.hyphenate.chat): a chat room and its member count.
 */
public class EMChatRoom {
    private final String id;
    private final int memberCount;

    EMChatRoom(String id, int memberCount) {
        this.id = id;
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
