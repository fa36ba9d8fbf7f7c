/*
 * Shows toasts, either with a given context or with the application context from MyApplication,
 * centered or at the default position. The two methods without a context differ only in duration:
 * long for showCenteredApp, short for showCenteredGlobal.
 */
package app.bet.convert;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.milavia.ninelive.MyApplication;

/**
 * Toast 工具类
 */

public class ToastUtil {

    /**
     * resId is a string resource, and duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showResText(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showCenteredApp(String toast) {
        Context context = MyApplication.getApplicationInstance().getApplicationContext();
        Toast t = Toast.makeText(context, toast, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    public static void showCentered(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenteredGlobal(String msg) {

        Context context = MyApplication.getApplicationInstance();
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
