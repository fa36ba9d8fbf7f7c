package com.hyphenate.chat;

/**
 * Stand-in for Easemob's EMMessageBody (com.hyphenate.chat): the body of a message.
 */
public abstract class EMMessageBody {
}
