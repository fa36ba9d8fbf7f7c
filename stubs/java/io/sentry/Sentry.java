package io.sentry;

import android.util.Log;

/**
 * Stand-in for the Sentry SDK's Sentry (io.sentry), which reports to a remote service: here a
 * captured message goes to the log. Only the member the app calls.
 */
public final class Sentry {
    private static final String TAG = "Sentry";

    private Sentry() {
    }

    public static void captureMessage(String message) {
        Log.w(TAG, message);
    }
}
