/*
 * Queues in-app APK downloads, runs them one at a time, installs each finished APK and tracks the
 * install so its outcome can be reported. Commands arrive as Bundles in handleStartCommand, are
 * parsed into a DownloadEntry and sent to add, pause, resume or cancel. Running tasks live in
 * mTasks under their download URL, and the rest wait in mWaitQueue. Each DownloadTask posts its
 * outcome to DownloadHandler on a background looper, which installs, frees the slot, starts the
 * next waiting entry and updates or cancels the notification. Install records are kept under an
 * MD5 of the package name and saved to "pkg.cfg.cache" so onApkInstalled can match them later.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.ag.FileUtils;
import cn.jpush.android.ag.IoUtils;
import cn.jpush.android.ag.Md5Utils;
import cn.jpush.android.helper.DownloadStatusReporter;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.u.ActionReporter;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class InAppDownloadServiceHelper {

    private static final String TAG = "InAppDownloadServiceHelper";

    private Context mContext = null;

    /**
     * Running tasks keyed by download URL; addDownload starts a new task directly only while this
     * holds fewer than MAX_TASK_NUM entries.
     */
    private HashMap<String, DownloadTask> mTasks = null;

    /**
     * FIFO of entries waiting for a free slot; contains and remove here rely on
     * DownloadEntry.equals to find an entry parsed from a later command.
     */
    private LinkedBlockingQueue<DownloadEntry> mWaitQueue = null;

    /**
     * Install records keyed by the MD5 of the package name, loaded from the cache file in the
     * constructor and rewritten in full after every change.
     */
    private LinkedHashMap<String, DownloadEntry> mInstalledPkgs = null;

    private static volatile InAppDownloadServiceHelper sInstance = null;

    /**
     * With a value of 1, addDownload queues any new entry while a task is running, so downloads
     * run one after another.
     */
    private static final int MAX_TASK_NUM = 1;

    private Handler mHandler;

    /**
     * The install records are loaded before the handler exists. If the HandlerThread has no looper
     * or creating it throws, the main looper is used, so task results are still delivered.
     */
    private InAppDownloadServiceHelper(Context context) {
        this.mContext = context;
        this.mTasks = new HashMap<>();
        this.mWaitQueue = new LinkedBlockingQueue<>();
        this.mInstalledPkgs = loadInstallPkgInfo(context);
        try {

            HandlerThread thread = new HandlerThread("jg_thread_data_watcher");
            thread.start();
            // getLooper returns null when the thread is not alive, which is why the main looper is
            // the fallback here.
            Looper looper = thread.getLooper() == null ? Looper.getMainLooper() : thread.getLooper();
            this.mHandler = new DownloadHandler(looper);
        } catch (Throwable throwable) {
            Logger.w(TAG, "create handler failed,error: "+throwable.getMessage());
            this.mHandler = new DownloadHandler(Looper.getMainLooper());
        }

    }

    public class DownloadHandler extends Handler {

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * msg.obj must be a DownloadEntry; anything else throws and is only logged. Codes 4 and 9
         * install the APK and then free the slot, 5 and 7 only free the slot, and any other code
         * leaves the flag true and refreshes the notification with that entry. When a finished
         * task leaves no waiting entry to start, the notification is cancelled instead.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                DownloadEntry entry = (DownloadEntry) msg.obj;
                boolean needStartNextWaitingTask = true;

                switch (msg.what) {
                    case 4:
                    case 9:
                        // the download is done, install the apk before finishing the task
                        runInstallApk(mContext, entry);
                        needStartNextWaitingTask = onTaskFinished(entry);
                        break;
                    case 5:
                    case 7:
                        needStartNextWaitingTask = onTaskFinished(entry);
                        break;
                }

                if (needStartNextWaitingTask) {
                    DownloadNotifier
                            .getInstance(mContext)
                            .updateProgress(entry);
                } else {
                    DownloadNotifier
                            .getInstance(mContext)
                            .cancelNotification();
                }
            } catch (Throwable e) {
                Logger.w(TAG, "handle notify action failed, " + e.getMessage());
            }
        }
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's Context is kept, and
     * contexts passed on later calls are ignored.
     */
    public static InAppDownloadServiceHelper getInstance(Context context) {

        if (null == sInstance) {
            synchronized (InAppDownloadServiceHelper.class) {
                if (null == sInstance) {
                    sInstance = new InAppDownloadServiceHelper(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Removes the task by URL and starts at most one waiting entry, without checking mTasks size.
     * Returns true only if a waiting entry was started; for example, with an empty queue it
     * returns false and the handler cancels the notification.
     */
    private boolean onTaskFinished(DownloadEntry entry) {

        //remove the task that has finished or cancel
        mTasks.remove(entry.downloadUrl);

        DownloadEntry mEntry = mWaitQueue.poll();

        boolean needStartWaitingTask = false;

        if (null != mEntry) {
            startDownload(mEntry);
            needStartWaitingTask = true;
        }

        return needStartWaitingTask;
    }

    /**
     * Starts a waiting entry only when no task is running, so calls from cancel or from a Wi-Fi
     * change cannot add a second concurrent task.
     */
    private void startNextWaitTask() {
        if (mTasks.size() == 0) {
            DownloadEntry taskInfo = mWaitQueue.poll();
            if (null != taskInfo) {

                Logger.d(TAG, "start wait task, url: " + taskInfo.downloadUrl);

                startDownload(taskInfo);
            }
        }
    }

    /**
     * A running task is cancelled, removed and replaced by the next waiting entry, and nothing is
     * reported here. Otherwise the entry is treated as waiting: it is dequeued, marked status 6
     * and reported with 1243, even if it was not actually in the queue.
     */
    private void cancelDownload(DownloadEntry entry) {

        if (null == entry) {
            return;
        }

        try {
            boolean isWaiting = false;
            DownloadTask task = mTasks.remove(entry.downloadUrl);
            if (null != task) {

                task.cancel();

                startNextWaitTask();

                Logger.d(TAG, "[cancelDownload]***Task Size:" + mTasks.size()+"***Waiting Queue:"+mWaitQueue.size());

            } else {
                isWaiting = true;

                mWaitQueue.remove(entry);

                entry.status = 6;

                // With no running task, every remaining waiting entry is dropped as well, with no
                // status change or report for those entries.
                if(mTasks.size()==0){
                    Iterator<DownloadEntry> iterator = mWaitQueue.iterator();
                    while (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    } 
                }

                Logger.d(TAG, "[cancelDownload]***Task Size:" + mTasks.size()+"***Waiting Queue:"+mWaitQueue.size());

            }

            if (isWaiting) {
                DownloadStatusReporter.report(entry.messageId, 1243, mContext);
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "cancel download failed, " + throwable.getMessage());
        }
    }

    /**
     * A running task is resumed in place; anything else goes through addDownload, which queues it
     * again if its status is still 1.
     */
    private void resumeDownload(DownloadEntry entry) {
        DownloadTask task = mTasks.get(entry.downloadUrl);
        if (null != task) {
            task.resume();
        } else {
            addDownload(entry);
        }
    }

    /**
     * A task that is not running is pulled from the queue and marked status 4 on this parsed
     * instance; it will not start until a resume or add command arrives.
     */
    private void pauseDownload(DownloadEntry entry) {
        DownloadTask task = mTasks.get(entry.downloadUrl);
        if (null != task) {
            task.pause();
        } else {
            mWaitQueue.remove(entry);

            entry.status = 4;
        }
    }

    /**
     * Duplicates by URL or queue membership are ignored. For example, while one task runs, size 1
     * is not below 1, so the entry is queued and marked 1. An entry already marked 1 is always
     * queued, even when the slot is free.
     */
    private void addDownload(DownloadEntry entry) {

        try {
            if (isTaskExists(entry)) {
                return;
            }

            if (mTasks.size() < MAX_TASK_NUM && entry.status != 1) {
                startDownload(entry);
            } else {
                mWaitQueue.offer(entry);
                entry.status = 1;
                Logger
                        .d(TAG, "task numb more max numb, new task wait to download, waitQueueSize: " + mWaitQueue.size());
            }
            // Holds after a direct start (size 1) and after queueing behind one task, so the new
            // entry's notification is shown in both cases.
            if (mTasks.size() <= MAX_TASK_NUM) {
                DownloadNotifier.getInstance(mContext)
                        .updateProgress(entry);
            }

        } catch (Throwable throwable) {
            Logger.w(TAG, "add download to task queue error, " + throwable.getMessage());
        }
    }

    /**
     * The task is registered under its URL before it starts, so the result it posts to mHandler
     * finds it in mTasks to remove.
     */
    private void startDownload(DownloadEntry entry) {
        DownloadTask runner = new DownloadTask(mContext, entry, mHandler);
        mTasks.put(entry.downloadUrl, runner);
        runner.start();
    }

    /**
     * A URL match in mTasks or an equal entry in the wait queue both count as existing.
     */
    private boolean isTaskExists(DownloadEntry entry) {

        if (null != mTasks.get(entry.downloadUrl)) {
            Logger.d(TAG, "download task find the downloadUrl: " + entry.downloadUrl);
            return true;
        }

        if (mWaitQueue.contains(entry)) {
            Logger.w(TAG, "download queue find the same download task, url: " + entry.downloadUrl);
            return true;
        }

        return false;
    }

    /**
     * Unknown actions are ignored. When the action is missing but the entry parsed, a
     * "startCommand" action report is sent. Exceptions are caught and logged once at the end,
     * together with the null-bundle case.
     */
    public void handleStartCommand(Bundle bundle) {

        String logInfo = "";

        if (bundle != null) {
            try {

                String action = bundle.getString("download_action");
                DownloadEntry entry = parseDownloadEntry(mContext, bundle);

                if (entry == null || action == null) {

                    Logger.w(TAG, "start command occur null, action: " + action + ", entry: " + entry);

                    if (entry != null) {
                        ActionReporter.report(mContext, "startCommand", entry.messageId);
                    }
                    return;
                }

                switch (action) {
                    case "download_add":
                        addDownload(entry);
                        break;
                    case "download_pause":
                        pauseDownload(entry);
                        break;
                    case "download_resume":
                        resumeDownload(entry);
                        break;
                    case "download_cancel":
                        cancelDownload(entry);
                        break;
                }
            } catch (Throwable throwable) {
                logInfo = "[startCommand] service handle action failed, " + throwable.getMessage();
            }
        } else {
            logInfo = "[startCommand] bundle is null";
        }

        if (!TextUtils.isEmpty(logInfo)) {
            Logger.w(TAG, logInfo);
        }
    }

    /**
     * Returns null unless both message_id and download_url are non-empty. Missing boolean keys
     * read as false and a missing status as 0, following Bundle defaults.
     */
    public static DownloadEntry parseDownloadEntry(Context context, Bundle bundle) {

        if (null != bundle) {
            try {
                String message_id = bundle.getString("message_id");
                String title = bundle.getString("app_name");
                String icon = bundle.getString("app_icon");
                String pkgName = bundle.getString("app_pkg_name");
                String url = bundle.getString("download_url");
                boolean can_cancel = bundle.getBoolean("swipe_cancel");
                boolean can_resume = bundle.getBoolean("use_range");
                int status = bundle.getInt("download_status");

                if (!TextUtils.isEmpty(message_id) && !TextUtils.isEmpty(url)) {
                    DownloadEntry entry = DownloadEntry.newBuilder()
                            .messageId(message_id)
                            .downloadUrl(url)
                            .appName(title)
                            .appIcon(icon)
                            .appPkgName(pkgName)
                            .useRange(can_resume)
                            .status(status)
                            .swipeCancel(can_cancel)
                            .build();

                    Logger.d(TAG, "get Intent: parse download entry success: " + entry.toJsonString());
                    return entry;
                }
            } catch (Throwable throwable) {
                Logger
                        .w(TAG, "parse download entry from bundle failed, " + throwable.getMessage());
            }
        }
        return null;
    }

    /**
     * Purges timed-out install records first, then installs from the entry's file path. On success
     * it stamps addTime and records the entry under the package-name MD5 so onApkInstalled can
     * later report 1247. It reports 1255 when the install call returns true and 1246 otherwise,
     * but only if the entry carried a message id.
     */
    private void runInstallApk(Context context, DownloadEntry entry) {

        boolean success = false;
        String messageId = "";
        if (null != context && entry != null) {
            try {
                messageId = entry.messageId;

                checkTimeoutInstallTasks();

                File file = new File(entry.getFilePath());

                Logger.d(TAG, "start install apk, path: " + file.getAbsolutePath());

                success = ApkInstaller.install(context, file.getAbsolutePath());

                if (success) {
                    entry.addTime = System.currentTimeMillis();
                    String pkgNameMd5 = Md5Utils.md5(entry.appPkgName);

                    if (!TextUtils.isEmpty(pkgNameMd5)) {
                        //save the install task
                        mInstalledPkgs.put(pkgNameMd5, entry);
                        saveInstallPkgInfo(context, mInstalledPkgs);
                    }
                }
            } catch (Throwable error) {
                Logger.w(TAG, "install apk error, " + error.getMessage());
            }
        }

        if (!TextUtils.isEmpty(messageId)) {
            DownloadStatusReporter.report(
                    messageId,
                    success ? 1255 : 1246,
                    mContext);
        }
    }

    /**
     * Writes the whole map as one JSON object of MD5 key to entry JSON, replacing the file; a
     * failure is only logged and the in-memory map is unchanged.
     */
    private static void saveInstallPkgInfo(Context context, LinkedHashMap<String, DownloadEntry> mInstallPkgInfo) {

        try {
            File file = FileUtils.getFile(context, "pkg.cfg.cache");
            if (null != file) {
                JSONObject obj = new JSONObject();

                for (Map.Entry<String, DownloadEntry> entry : mInstallPkgInfo.entrySet()) {
                    DownloadEntry entry1 = entry.getValue();
                    JSONObject entryJsonObj = new JSONObject(entry1.toJsonString());
                    obj.put(entry.getKey(),entryJsonObj);
                }

                Logger.d(TAG, "[saveInstallPkgInfo] install-pkg config info: " + obj.toString());

                FileUtils.writeString(file.getAbsolutePath(), obj.toString());
            }
        } catch (Throwable e) {

            Logger
                    .w(TAG, "save install-pkg config to file failed. error: " + e.getMessage());
        }
    }

    /**
     * Returns an empty map when there is no context or no file. If parsing fails partway, the
     * entries read so far are kept. Keys are recomputed from each entry's appPkgName rather than
     * taken from the stored key.
     */
    private static LinkedHashMap<String, DownloadEntry> loadInstallPkgInfo(Context context) {

        LinkedHashMap<String, DownloadEntry> mInstallPkgInfo = new LinkedHashMap<>();
        if (null == context) {
            Logger.w(TAG, "unexcepted , context is null");
            return mInstallPkgInfo;
        }

        String readCfg = "";

        FileInputStream inputStream = null;

        try {
            File file = FileUtils.getFile(context, "pkg.cfg.cache");

            if (null != file && file.exists()) {

                inputStream = new FileInputStream(file);
                byte[] data = IoUtils.readBytes(inputStream);

                JSONObject json = new JSONObject(new String(data));

                Iterator<String> keys = json.keys();

                while (keys.hasNext()){
                    String key = keys.next();
                    JSONObject jsonObject = json.getJSONObject(key);
                    DownloadEntry entry = DownloadEntry.fromJson(jsonObject.toString());

                    if(null!=entry){
                        String pkgNameMd5 = Md5Utils.md5(entry.appPkgName);
                        if (!TextUtils.isEmpty(pkgNameMd5)) {
                            mInstallPkgInfo.put(pkgNameMd5, entry);
                            readCfg = readCfg + entry.toJsonString();
                        }
                    }
                }

            }
        } catch (Throwable e) {
            Logger
                    .w(TAG, "load install package info error:" + e.getMessage());

        } finally {
            IoUtils.close(inputStream);
        }

        Logger.d(TAG, "read pkg-info config: " + readCfg);

        return mInstallPkgInfo;
    }

    /**
     * Reports 1247 only when a record exists and was stamped no more than 600000 ms (ten minutes)
     * ago; it then drops the record, deletes the downloaded APK and saves. An older record stays
     * until checkTimeoutInstallTasks removes it on the next install.
     */
    public void onApkInstalled(String pkgName) {

        try {

            if (!TextUtils.isEmpty(pkgName)) {

                String pkgNameMd5 = Md5Utils.md5(pkgName);

                if (TextUtils.isEmpty(pkgNameMd5)) {
                    Logger.w(TAG, "packageName md5 is null, pkgName: " + pkgName);
                    return;
                }

                DownloadEntry entry = mInstalledPkgs.get(pkgNameMd5);

                if (null != entry) {
                    String messageId = entry.messageId;
                    long addTime = entry.addTime;

                    Logger.d(TAG, "new apk installed, installPkgName: " + pkgName + ", messageId: " + messageId);

                    // For example, a record stamped 9 minutes ago gives 540000, which is not above
                    // 600000, so it counts as installed in time.
                    if ((System.currentTimeMillis() - addTime) <= 600000L) {

                        DownloadStatusReporter.report(messageId, 1247, mContext);

                        mInstalledPkgs.remove(pkgNameMd5);

                        //delete cache
                        String file = entry.getFilePath();
                        if (!TextUtils.isEmpty(file) && new File(file).exists()) {
                            new File(file).delete();
                            Logger.d(TAG, "p: " + pkgName + " installed, d cache, path: " + file);
                        }

                        saveInstallPkgInfo(mContext, mInstalledPkgs);
                    }
                }
            }
        } catch (Throwable error) {
            Logger.w(TAG, "[onApkInstalledCallback] install apk packageName: " + pkgName + " success, report failed, " + error.getMessage());
        }
    }

    /**
     * Drops every record whose addTime is more than 600000 ms old and reports 1246 for each; for
     * example, 11 minutes gives 660000 and is removed. The file is saved once, and only if
     * something was removed.
     */
    private void checkTimeoutInstallTasks() {

        try {
            boolean modified = false;
            for (Iterator<Map.Entry<String, DownloadEntry>> it = mInstalledPkgs.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, DownloadEntry> entry = it.next();

                DownloadEntry downloadEntry = entry.getValue();

                if (null != downloadEntry) {

                    boolean isTimeout = (System.currentTimeMillis() - downloadEntry.addTime) > 600000L;

                    if (isTimeout) {

                        // Removing through the iterator keeps the loop valid while the
                        // LinkedHashMap is modified.
                        it.remove();
                        modified = true;

                        DownloadStatusReporter.report(downloadEntry.messageId, 1246, mContext);
                    }
                }
            }

            if (modified) {

                saveInstallPkgInfo(mContext, mInstalledPkgs);
            }
        } catch (Throwable e) {
            Logger.w(TAG, "check timeout install task failed, " + e.getMessage());
        }
    }

    /**
     * Stores a record holding only the message id, so a later onApkInstalled for this package can
     * report against it. addTime is not set here, so the ten-minute check uses whatever value a
     * new DownloadEntry holds.
     */
    public void recordInstallPkg(String messageId, String pkg) {
        try {
            Logger.d(TAG, "save install package info, messageId: " + messageId + ", md5PkgName: " + pkg);
            DownloadEntry entry = new DownloadEntry();
            entry.messageId = messageId;

            String pkgNameMd5 = Md5Utils.md5(pkg);
            if (!TextUtils.isEmpty(pkgNameMd5)) {
                mInstalledPkgs.put(pkgNameMd5, entry);
                saveInstallPkgInfo(mContext, mInstalledPkgs);
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[saveInstallPkgInfo] failed, err: " + throwable.getMessage());
        }
    }

    /**
     * Reacts only to CONNECTIVITY_ACTION broadcasts. An available Wi-Fi network tries to start a
     * waiting entry, and other available network types are only logged.
     */
    public void onConnectivityChanged(Intent intent) {
        try {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null != networkInfo && networkInfo.isAvailable()) {
                    int type = networkInfo.getType();
                    String name = networkInfo.getTypeName();
                    Logger.d(TAG, "connect change, " + type + "--" + name);

                    if (type == ConnectivityManager.TYPE_WIFI) {
                        startNextWaitTask();
                    }
                } else {
                    Logger.d(TAG, "no network connect");
                }
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "network state listen error, " + throwable.getMessage());
        }
    }
}
