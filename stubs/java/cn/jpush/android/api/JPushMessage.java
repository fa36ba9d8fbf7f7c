package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushMessage (the push SDK cannot be had): the result of a tag,
 * alias or mobile-number operation.
 */
public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }
}
