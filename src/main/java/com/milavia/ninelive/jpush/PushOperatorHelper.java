/*
 * Keeps one shared instance that turns each JPushMessage result into a single log line under one
 * tag. Tag and tag-check results name the message's tags, alias results its alias, and
 * mobile-number results neither. Every handler ignores its Context.
 */
package com.milavia.ninelive.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push tag, alias and mobile-number operations and logs whether each
 * one succeeded (error code 0) or failed.
 */
public class PushOperatorHelper {
    private static final String TAG = "PushOperatorHelper";
    private static final PushOperatorHelper INSTANCE = new PushOperatorHelper();

    public static PushOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleTagResult(Context context, JPushMessage message) {
        log("tags " + message.getTags(), message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        log("check tags " + message.getTags(), message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        log("alias " + message.getAlias(), message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    /**
     * Error code 0 logs at info level with the sequence. Any other code logs at warn level with
     * both the sequence and the code, so a failure can be matched to the call that started it.
     */
    private void log(String operation, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i(TAG, operation + " done, sequence " + message.getSequence());
        } else {
            Log.w(TAG, operation + " failed, sequence " + message.getSequence() + ", error " + message.getErrorCode());
        }
    }
}
