package com.hyphenate.chat;

/**
 * Stand-in for Easemob's EMTextMessageBody (com.hyphenate.chat): a text body.
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
