package com.fm.openinstall;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), an install-attribution cloud service. It
 * only records that it was set up and logs when debug is on.
 */
public class OpenInstall {
    private static Context context;
    private static boolean debug;

    public static void init(Context context) {
        OpenInstall.context = context.getApplicationContext();
        if (debug) {
            Log.d("OpenInstall", "init");
        }
    }

    public static void setDebug(boolean debug) {
        OpenInstall.debug = debug;
    }
}
