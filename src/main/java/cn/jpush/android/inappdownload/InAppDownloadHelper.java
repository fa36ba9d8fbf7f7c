/*
 * Builds in-app download requests and hands them to a service whose class name is looked up at run
 * time. add2 checks its inputs, asks getIntent for an intent carrying the action and the entry's
 * fields, and starts that service with it. getIntent reports failures through the status and
 * action reporters, using the entry's message id. One shared instance holds the context used for
 * the lookup, the reports and starting the service.
 */
package cn.jpush.android.inappdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.download.DownloadEntry;
import cn.jpush.android.helper.DownloadStatusReporter;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.report.ActionReporter;
import cn.jpush.android.utils.Md5Utils;

public class InAppDownloadHelper {

    private Context context;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile InAppDownloadHelper instance = null;

    public InAppDownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls return that same instance whatever
     * context they pass.
     */
    public static InAppDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InAppDownloadHelper.class) {
                if (instance == null) {
                    instance = new InAppDownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the entry is null, the action is empty, no service class name is found, or
     * the lookup throws before an intent exists; callers must check for null.
     */
    public Intent getIntent(DownloadEntry downloadEntry, String action) {
        Intent intent = null;
        if (downloadEntry != null && !TextUtils.isEmpty(action)) {
            try {
                //获取JCommon服务的实现类名
                String commonServiceClass = Md5Utils.getCommonServiceClass(context);
                if (!TextUtils.isEmpty(commonServiceClass)) {
                    Logger.i("InAppDownloadManagerHelper", "found commonServiceClass（JCommonService), " + commonServiceClass + ", data: " + downloadEntry.toJson());
                    intent = new Intent();
                    // Class.forName throws if the name doesn't resolve; the catch below logs it
                    // instead of letting it propagate.
                    intent.setClass(context, Class.forName(commonServiceClass));

                    intent.setAction("a3");
                    // Fields are copied one by one as extras; the entry object itself is not
                    // attached to the intent.
                    Bundle bundle = new Bundle();
                    bundle.putString("sdk_type", "JPUSH");
                    bundle.putString("internal_action", "download_task");
                    bundle.putString("download_action", action);
                    bundle.putString("message_id", downloadEntry.messageId);
                    bundle.putString("app_name", downloadEntry.appName);
                    bundle.putString("app_icon", downloadEntry.appIcon);
                    bundle.putString("app_pkg_name", downloadEntry.appPkgName);
                    bundle.putString("download_url", downloadEntry.downloadUrl);
                    bundle.putBoolean("swipe_cancel", downloadEntry.canSwipeCancel);
                    bundle.putBoolean("use_range", downloadEntry.isUseRange);
                    bundle.putInt("download_status", downloadEntry.status);
                    intent.putExtras(bundle);

                    return intent;
                } else {
                    Logger.w("InAppDownloadManagerHelper", "not found commonServiceClass, download task error");
                }
            } catch (Throwable e) {
                Logger.w("InAppDownloadManagerHelper", "get common service intent error, " + e.getMessage());
            }
            // Reached only after an empty class name or a caught exception; a status report with
            // the message id is sent when no intent was built.
            if (intent == null) {
                DownloadStatusReporter.report(downloadEntry.messageId, 1256, context);
            }
            return intent;
        }
        // Either the entry is null or the action is empty; an action report is only possible when
        // the entry, and so its message id, exists.
        Logger.w("InAppDownloadManagerHelper", "getIntent unexpected error, entry: " + downloadEntry + ", action: " + action);
        if (downloadEntry != null) {
            ActionReporter.report(context, "getIntent", downloadEntry.messageId);
        }
        return null;
    }

    public void add2(DownloadEntry downloadEntry) {
        Logger.d("InAppDownloadManagerHelper", "DownloadManager==>add()");
        try {
            // A null context can only come from construction, since getInstance stores whatever it
            // is given; this guard keeps startService from being called on null.
            if (context == null || downloadEntry == null) {
                Logger.w("InAppDownloadManagerHelper", "[add] unexpected error, context: " + context + ", entry: " + downloadEntry);
                if (downloadEntry != null) {
                    ActionReporter.report(context, "add", downloadEntry.messageId);
                }
                return;
            }

            Intent intent = getIntent(downloadEntry, "download_add");
            // getIntent has already logged and reported a null result, so nothing more is done
            // here.
            if (intent != null) {
                context.startService(intent);
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadManagerHelper", "[add] start service failed, " + e.getMessage());
        }
    }
}
