package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for RongCloud IMLib's UserInfo (io.rong.imlib.model): the sender attached to a message.
 */
public class UserInfo {
    private final String userId;
    private String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
