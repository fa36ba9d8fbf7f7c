package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's MessageContent (io.rong.imlib.model): the body of a message, with
 * the sender's user info.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
