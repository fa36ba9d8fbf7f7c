package com.milavia.baselibrary.banner.util;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtils {
    public static final String TAG = "banner_log";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
