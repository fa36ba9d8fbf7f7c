/*
 * Drives one in-app file download for a DownloadEntry and turns the worker's events into entry
 * status changes, Handler messages and status reports. start() goes straight to startDownload when
 * the total length is already known; otherwise it first runs a UrlConnectThread, whose onSuccess
 * or onError callbacks feed back into this task. startDownload then either reuses a finished
 * cached file or launches a single DownloadThread covering currentLength to totalLength. The
 * worker reports back through the DownloadCallback methods, which synchronize on this task and
 * record a per-thread state in threadStates before acting once every slot agrees. pause, resume
 * and cancel set flags on the task and forward them to the worker threads.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.utils.Md5Utils;
import cn.jpush.android.helper.DownloadStatusReporter;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Serves as the callback for both the connection probe and the download worker, so the callback
 * methods are invoked by those runnables rather than by the code that called start().
 */
public class DownloadTask implements UrlConnectThread.ConnectCallback, DownloadThread.DownloadCallback {

    private static final String TAG = "InAppDownloadTask";

    /**
     * Read by onError to tell a user pause from a real connection failure; volatile because it is
     * set by pause() and read from the runnables' callbacks.
     */
    private volatile boolean paused = false; // 线程暂停标识
    /**
     * Set only by cancel(); onError checks paused first, so a pause wins when both flags are set.
     */
    private volatile boolean canceled = false; // 线程取消标识
    private DownloadThread[] threads; // 下载线程，只维护一个用于单线程断点续传
    /**
     * One slot per element of threads, indexed by the threadIndex each callback receives: 7
     * complete, 8 failed, 4 paused, 6 canceled or retrying, and 0 (the array default) while still
     * running.
     */
    private int[] threadStates; // 下载线程状态
    private UrlConnectThread connectThread;
    /**
     * Time of the last progress computation; starting at 0 means the first onProgressChanged call
     * always passes the one-second throttle.
     */
    private long lastNotifyTime = 0;
    private final DownloadEntry entry;
    private final Handler handler;
    private Context context;

    public DownloadTask(Context context, DownloadEntry entry, Handler handler) {
        this.entry = entry;
        this.handler = handler;
        this.context = context;
    }

    /**
     * Posts the entry itself, not a copy, under the given what code; the 10 ms sleep afterward
     * blocks the caller, including while a callback holds this task's lock.
     */
    private void notifyUpdate(DownloadEntry entry, int what) {
        try {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = entry;
            handler.sendMessage(message);
            Thread.sleep(10);
        } catch (Throwable throwable) {
            Logger.w(TAG, "[notifyUpdate] error, " + throwable.getMessage());
        }
    }

    /**
     * 检查apk文件是否已经下载，下载过则优先使用之前的文件安装
     *
     * @param entry 应用下载对象
     * @return 文件是否下载成功
     */
    private boolean checkApkDownloadAlready(DownloadEntry entry) {
        // The result is true only when all three conditions hold: the file at the entry's path
        // exists, its size equals totalLength, and the download cache, keyed by the MD5 of the
        // URL, holds an entry with the same path. Any exception also yields false.
        boolean result = false;
        try {
            if (entry != null) {
                String downloadFilePath = entry.getFilePath();
                File file = new File(downloadFilePath);
                // The size comparison rejects partial files, e.g. a file of 4,000,000 bytes
                // against a totalLength of 12,000,000 fails here and a normal download follows.
                if (file.exists() && file.length() == entry.totalLength) {
                    String keyURL = Md5Utils.md5(entry.downloadUrl);
                    LinkedHashMap<String, DownloadEntry> downloadPathCache = DownloadConfig.getDownloadCache(context);
                    DownloadEntry cacheEntry = downloadPathCache.get(keyURL);
                    if (cacheEntry != null) {
                        Logger.d(TAG, "[checkApkDownloadAlready] keyURL(md5): " + keyURL + ", cacheDownloadPath: " + cacheEntry.getFilePath());
                        // The cache is keyed only by URL, so the same URL finished at a different
                        // path does not count as already downloaded.
                        result = downloadFilePath.equals(cacheEntry.getFilePath());
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[checkApkDownloadAlready] error, " + throwable.getMessage());
        }
        return result;
    }

    /**
     * 启动单线程下载调用
     */
    private void startSingleThreadDownload() {
        try {
            // 配置下载实体状态
            entry.status = 3; // 下载中
            notifyUpdate(entry, 1);

            // 创建单个下载线程
            threads = new DownloadThread[1];
            // The worker is given currentLength to totalLength, but DownloadThread only uses
            // startPos when the entry both supports and uses ranges; otherwise it starts at byte
            // 0.
            threads[0] = new DownloadThread(entry, 0, entry.currentLength, entry.totalLength, this);

            // 启动下载线程
            threadStates = new int[1];
            // threadStates has to exist before the worker is submitted, because every callback
            // writes into it by index; its slot starts at 0, which none of the aggregation loops
            // treat as finished.
            JCoreHelper.futureExecutor(context, threads[0]);

            DownloadStatusReporter.report(entry.messageId, 1239, context);
        } catch (Throwable e) {
            Logger.w(TAG, "[startSingleThreadDownload] download failed, " + e.getMessage());
        }
    }

    /**
     * 开始下载调用
     */
    private void startDownload() {
        try {
            // A complete cached file skips the network entirely.
            boolean isDownloadAlready = checkApkDownloadAlready(entry);
            if (isDownloadAlready) {
                entry.status = 7; // 下载完成
                entry.percent = 100;
                // 上报使用已下载的文件
                DownloadStatusReporter.report(entry.messageId, 1264, context);
                // The message code here is 9, distinct from the 4 that onDownloadCompleted sends
                // after a fresh download.
                notifyUpdate(entry, 9);
                Logger.d(TAG, "apk file download already, use install directory, path: " + entry.getFilePath());
            } else {
                startSingleThreadDownload();
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[startDownload] error, " + throwable.getMessage());
        }
    }

    /**
     * 启动下载任务，第一步需要获取Http请求的响应信息
     */
    public void start() {
        try {
            // A positive totalLength means the size was already learned, so the probe request is
            // skipped.
            if (entry.totalLength > 0) {
                Logger.d(TAG, "no need to request content length!");
                // 本地已获取下载内容大小，直接开始下载
                startDownload();
            } else {
                Logger.d(TAG, "start download, first to get download file length");
                // 本地没有下载任务信息，需要重新获取请求信息，启动下载线程
                entry.status = 2; // 等待下载
                notifyUpdate(entry, 6);
                // 获取http响应属性
                connectThread = new UrlConnectThread(entry.downloadUrl, this);
                JCoreHelper.futureExecutor(context, connectThread);
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[start] download start error, " + throwable.getMessage());
        }
    }

    /**
     * 所有下载线程结束都要调用此方法
     */
    @Override
    public void onDownloadCompleted(int threadIndex) {
        // Each finishing thread marks its slot, and the method returns while any slot is not yet
        // 7, so only the last thread to finish runs the final check.
        synchronized (DownloadTask.this) {
            Logger.d(TAG, "download completed");
            try {
                threadStates[threadIndex] = 7; // 下载完成
                for (int i = 0; i < threadStates.length; i++) {
                    if (threadStates[i] != 7) {
                        return;
                    }
                }
                // A byte-count mismatch, e.g. 9,000,000 received of 12,000,000 when the stream
                // ended early, is treated as a bad file: the entry is reset and failure is
                // reported. A totalLength of 0 or less skips this check.
                if (entry.totalLength > 0 && entry.currentLength != entry.totalLength) {
                    entry.status = 8; // 下载失败
                    entry.reset();
                    notifyUpdate(entry, 5);
                    Logger.w(TAG, "download completed, file is error, reset it");
                    DownloadStatusReporter.report(entry.messageId, 1244, context);
                } else {
                    entry.status = 7;
                    entry.percent = 100;
                    notifyUpdate(entry, 4);
                    DownloadStatusReporter.report(entry.messageId, 1245, context);
                    Logger.d(TAG, "download completed, file is ok");

                    // Records the finished entry in the persisted cache that
                    // checkApkDownloadAlready consults; an existing entry for the URL is kept, not
                    // replaced, so a later download of the same URL to another path won't match
                    // it.
                    LinkedHashMap<String, DownloadEntry> downloadPathCache = DownloadConfig.getDownloadCache(context);
                    String keyURL = Md5Utils.md5(entry.downloadUrl);
                    if (!downloadPathCache.containsKey(keyURL)) {
                        downloadPathCache.put(keyURL, entry);
                        DownloadConfig.saveDownloadCache(context, downloadPathCache);
                    }
                }
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onDownloadCompleted] error, " + throwable.getMessage());
            }
        }
    }

    /**
     * 每次写入buffer后都调用。
     */
    @Override
    public void onProgressChanged(int threadIndex, int progress, boolean speedControl) {
        synchronized (DownloadTask.this) {
            try {
                // currentLength grows by every chunk regardless of throttling, so the byte count
                // stays exact even when no message is sent.
                entry.currentLength += progress;
                // 限制每隔多少ms更新一次通知进度条
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastNotifyTime > 1000L) {
                    lastNotifyTime = currentTimeMillis;
                    // 需要上报的通知进度百分比
                    entry.percent = (int) (entry.currentLength * 100L / entry.totalLength);

                    // Only ticks that pass the throttle are checked, so a multiple of 20 that
                    // falls between ticks is never logged.
                    if (entry.percent % 20 == 0) {
                        Logger.i(TAG, "download progress update, progress: " + progress + ", percent: " + entry.percent + ", update: " + speedControl);
                    }

                    // The worker passes false while re-reading bytes it already had before a
                    // retry; percent is still updated, but no message is posted.
                    if (speedControl) {
                        // 需要实时更新时通知进度
                        notifyUpdate(entry, 2);
                    }
                }
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onProgressChanged] error, " + throwable.getMessage());
            }
        }
    }

    /**
     * 下载失败
     *
     * @param threadIndex 失败线程序列
     */
    @Override
    public void onDownloadError(int threadIndex, String error) {
        synchronized (DownloadTask.this) {
            Logger.w(TAG, "[onDownloadError] error:" + error);
            try {
                // Records the failure; if some slot is still neither complete nor failed, that
                // first such thread is cancelled by error and the method returns. Final failure is
                // reported only once every slot is 7 or 8.
                threadStates[threadIndex] = 8; // 下载失败
                for (int i = 0; i < threadStates.length; i++) {
                    if (threadStates[i] != 7 &&
                            threadStates[i] != 8) {
                        // 仍有线程未结束时，以错误方式取消该线程
                        threads[i].cancelByError();
                        return;
                    }
                }
                // Uses the same message code 5 and report code as the size-mismatch failure in
                // onDownloadCompleted, but the entry is not reset here.
                entry.status = 8;
                notifyUpdate(entry, 5);
                DownloadStatusReporter.report(entry.messageId, 1244, context);
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onDownloadError] process error: " + throwable.getMessage());
            }
        }
    }

    /**
     * HTTP链接错误
     *
     * @param error 错误描述
     */
    @Override
    public void onError(String error) {
        // Called by the connection probe, which runs before startDownload, so there is no thread
        // index and threadStates is not touched.
        try {
            // 检测是否是用户主动暂停或取消下载的
            if (paused || canceled) {
                entry.status = paused ? 4 : 6; // 暂停 : 取消
                notifyUpdate(entry, 7);
                Logger.d(TAG, "user pause or cancel download, isPause: " + paused + ", isCanceled: " + canceled);
            } else {
                entry.status = 8; // 下载失败
                notifyUpdate(entry, 5);
                Logger.w(TAG, "connect failed, error: " + error);
            }
            // 上报连接失败
            DownloadStatusReporter.report(entry.messageId, 1260, context);
        } catch (Throwable throwable) {
            Logger.w(TAG, "[onConnectFailed] error, " + throwable.getMessage());
        }
    }

    /**
     * HTTP链接成功
     *
     * @param isSupportRange 是否支持断点续传
     * @param length         内容长度
     */
    @Override
    public void onSuccess(boolean isSupportRange, int length) {
        Logger.d(TAG, "connect success, start download, fileSize: " + length);
        try {
            DownloadStatusReporter.report(entry.messageId, 1261, context);
            // The length is stored before startDownload so checkApkDownloadAlready can compare
            // file sizes and the worker gets its end position; a length of 0 leaves totalLength at
            // 0, so the next start() probes again.
            entry.totalLength = length;
            entry.isSupportRange = isSupportRange;
            // 链接成功，开始下载
            startDownload();
        } catch (Throwable throwable) {
            Logger.w(TAG, "[onConnectSuccess] error, " + throwable.getMessage());
        }
    }

    public void pause() {
        try {
            // Set before stopping the probe so that an onError arriving afterward is classified as
            // a pause.
            paused = true;
            // 通用连接暂停
            if (connectThread != null && connectThread.isRunning()) {
                connectThread.cancel();
            }

            // 线程暂停
            if (threads != null && threads.length > 0) {
                for (DownloadThread thread : threads) {
                    // Only threads in status 3 are paused, and entry.status changes only if at
                    // least one thread matched.
                    if (thread != null && thread.isDownloading()) {
                        thread.pause();
                        entry.status = 4; // 暂停
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[pause] pause download failed, " + throwable.getMessage());
        }
    }

    /**
     * 每个线程暂停都会调用此方法，只有所有线程均暂停，下载任务才是暂停状态
     */
    @Override
    public void onDownloadPaused(int threadIndex) {
        synchronized (DownloadTask.this) {
            try {
                threadStates[threadIndex] = 4; // 暂停
                // 检测所有下载线程是否在同一种状态
                for (int i = 0; i < threadStates.length; i++) {
                    if (threadStates[i] != 7 &&
                            threadStates[i] != 4) {
                        return;
                    }
                }
                Logger.i(TAG, "download pause, index: " + threadIndex);
                entry.status = 4;
                notifyUpdate(entry, 3);
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onDownloadPaused] error, " + throwable.getMessage());
            }
        }
    }

    public void resume() {
        try {
            // Clears the task flag; worker threads are woken individually below, and only those
            // whose status is 4.
            paused = false;
            // 重新唤起下载线程继续下载
            if (threads != null && threads.length > 0) {
                for (DownloadThread thread : threads) {
                    // In the 200-response path a paused worker sleeps in 30 ms steps with its
                    // connection still open, so clearing its flag lets it carry on from the next
                    // chunk.
                    if (thread != null && thread.isPaused()) {
                        thread.resume();
                        entry.status = 3; // 下载中
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[resume] resume download failed, " + throwable.getMessage());
        }
    }

    /**
     * 每个线程取消都会调用此方法，只有所有线程均取消，下载任务才是取消状态
     */
    @Override
    public void onDownloadCanceled(int threadIndex) {
        synchronized (DownloadTask.this) {
            try {
                // Also reached when a worker in the 206 path stops for a pause or an error,
                // because that read loop reports every interruption through onDownloadCanceled.
                threadStates[threadIndex] = 6; // 取消
                for (int i = 0; i < threadStates.length; i++) {
                    if (threadStates[i] != 7 &&
                            threadStates[i] != 6) {
                        return;
                    }
                }
                Logger.i(TAG, "download cancel, index: " + threadIndex);
                entry.status = 6;
                // entry.reset() runs here, as in the failure path of onDownloadCompleted, before
                // listeners get message code 7.
                entry.reset();
                notifyUpdate(entry, 7);
                DownloadStatusReporter.report(entry.messageId, 1243, context);
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onDownloadCanceled] error, " + throwable.getMessage());
            }
        }
    }

    public void cancel() {
        try {
            // Set before stopping the probe so that onError reports a cancel, unless paused is
            // also set.
            canceled = true;
            // 自定义连接销毁
            if (connectThread != null && connectThread.isRunning()) {
                connectThread.cancel();
            }
            // 销毁下载线程
            if (threads != null && threads.length > 0) {
                for (DownloadThread thread : threads) {
                    // Unlike pause, this also reaches paused threads; DownloadThread.cancel
                    // interrupts the worker so that a blocking read or sleep ends early.
                    if (thread != null && (thread.isDownloading() || thread.isPaused())) {
                        thread.cancel();
                        entry.status = 6; // 取消
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.w(TAG, "[cancel] cancel download failed, " + throwable.getMessage());
        }
    }

    /**
     * 下载出错，再次尝试
     */
    @Override
    public void onDownloadTryAgain(int threadIndex) {
        synchronized (DownloadTask.this) {
            try {
                // A thread about to retry is marked 6, the same value as canceled, so the check
                // below waits until all other slots are 6 or 7.
                threadStates[threadIndex] = 6;
                for (int i = 0; i < threadStates.length; i++) {
                    if (threadStates[i] != 7 &&
                            threadStates[i] != 6) {
                        return;
                    }
                }
                Logger.i(TAG, "connect error, try download again, index: " + threadIndex);
                entry.status = 3; // 下载中
                // This must agree with DownloadThread.useRange. Without ranges the worker requests
                // the whole body again and re-adds every byte through onProgressChanged, so
                // entry.reset() is called. With ranges the worker continues from its last offset,
                // and the entry is only republished.
                boolean needResetCurrentLength = !(entry.isSupportRange && entry.isUseRange);
                if (needResetCurrentLength) {
                    entry.reset();
                } else {
                    notifyUpdate(entry, 2); // 更新断点
                }
            } catch (Throwable throwable) {
                Logger.w(TAG, "[onDownloadTryAgain] error, " + throwable.getMessage());
            }
        }
    }
}
