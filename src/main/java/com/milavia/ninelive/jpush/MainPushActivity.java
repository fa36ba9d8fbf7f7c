package com.milavia.ninelive.jpush;

import android.app.Activity;

/**
 * The push messages screen: while it is in the foreground, PushMessageReceiver passes custom
 * messages on to it as local broadcasts.
 */
public class MainPushActivity extends Activity {

    /** True between onResume and onPause. */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
