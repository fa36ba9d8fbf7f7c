package analytics;

import android.content.Context;
import android.util.Log;

import app.log.LogListener;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (page and event tracking) that the app calls as analytics.Analytics.
 * It logs each page, event and user change to logcat under the tag "Analytics". It has nothing to
 * report back, so the LogListener given to init (MyApplication.setAccount) is never called.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static String userId;

    private Analytics() {
    }

    public static void init(Context context, String appKey, String channel, LogListener listener) {
        Log.i(TAG, "init " + appKey + " channel " + channel);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params + " user " + userId);
    }

    public static void setUserId(String userId) {
        Analytics.userId = userId;
        Log.i(TAG, "user " + userId);
    }

    /** Forgets the user, as after a logout. */
    public static void reset() {
        userId = null;
        Log.i(TAG, "reset");
    }
}
