/*
 * Downloads one URL into the entry's file on an executor thread, retries failed attempts, and
 * reports every outcome through DownloadCallback. Each pass of execute() opens a GET connection,
 * optionally with a Range header, writes the body through a RandomAccessFile, then reports
 * completion, pause, cancel or error. Exceptions lead to a 5-second wait, onDownloadTryAgain and
 * another pass, up to five retries. pause, resume, cancel and cancelByError come from other
 * threads and only flip volatile flags, the last two also interrupting the running thread; the
 * read loops check those flags after each chunk.
 */
package cn.jpush.android.download;

import cn.jpush.android.utils.IoUtils;
import cn.jpush.android.utils.NamedRunnable;
import cn.jpush.android.helper.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP下载线程，用于下载任务
 */
public class DownloadThread extends NamedRunnable {
    /**
     * Fixed at construction; a Range header is sent only when the entry both supports and wants
     * ranges.
     */
    private boolean useRange;
    private volatile boolean paused; // 线程暂停
    private volatile boolean canceled; // 线程取消
    private volatile boolean errored; // 下载出错
    /**
     * Written by the worker and read from other threads through isDownloading and isPaused.
     */
    private volatile int status;
    /**
     * Captured when execute starts so that cancel and cancelByError can interrupt it; before that,
     * those methods only set their flag.
     */
    private volatile Thread runner; // 执行下载的线程
    private DownloadCallback callback;
    private String downloadUrl;
    private String filePath;
    private String fileName;
    /**
     * Byte bounds for the Range header; endPos is sent unchanged in every request.
     */
    private int startPos;
    private int endPos;
    /**
     * Passed back in every callback so that the task can update the matching threadStates slot.
     */
    private int index;

    /**
     * 下载线程
     *
     * @param entry    下载任务实体
     * @param index    线程序列
     * @param startPos 断点文件开始位置
     * @param endPos   断点文件结束位置
     * @param callback 下载监听器
     */
    public DownloadThread(DownloadEntry entry, int index, int startPos, int endPos, DownloadCallback callback) {
        // name comes from NamedRunnable and serves as the log tag throughout.
        name = "InAppDownloadThread";
        this.downloadUrl = entry.downloadUrl;
        this.index = index;
        this.startPos = startPos;
        this.endPos = endPos;
        this.fileName = entry.getFileName();
        this.filePath = entry.getFilePath();
        this.callback = callback;
        this.useRange = entry.isUseRange && entry.isSupportRange;
    }

    @Override
    public void execute() {
        runner = Thread.currentThread();
        // Counts failed attempts and is checked before it is incremented: failures with stealCount
        // 0 through 4 retry, and the failure seen at 5 ends the loop, for six attempts in all.
        int stealCount = 0;
        // 如果不是分片Http下载，单线程下载从0开始下载
        int startPoint = useRange ? startPos : 0;
        // 上次失败前已下载的位置，未超过时不实时更新进度
        int baseLength = 0;
        // Each pass is one full connection attempt. The loop is left only on completion, cancel,
        // error, a response other than 200 or 206, or the retry limit.
        while (true) {
            try {
                File file = new File(filePath);
                status = 3; // 下载中
                InputStream stream = null;
                HttpURLConnection httpClient = null;
                RandomAccessFile accessFile = null;
                try {
                    Logger.d(name, "start downloadUrl: " + downloadUrl);
                    // 构建新的Http请求
                    URL url = new URL(downloadUrl);
                    httpClient = (HttpURLConnection) url.openConnection();
                    httpClient.setRequestMethod("GET");
                    httpClient.setConnectTimeout(1000 * 15); // 连接超时时间设置
                    httpClient.setReadTimeout(1000 * 15); // 请求超时时间设置
                    httpClient.setRequestProperty("Connection", "Keep-Alive");
                    httpClient.setRequestProperty("Charset", "UTF-8");
                    httpClient.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    // 是否需要使用断点续传
                    if (useRange) {
                        // Example: startPoint 4096 and endPos 10000 produce "bytes=4096-10000".
                        String header = "bytes=" + startPoint + "-" + endPos;
                        httpClient.setRequestProperty("Range", header);
                        Logger.v(name, "use range download, startPos: " + startPoint + ", endPos: " + endPos);
                    }

                    httpClient.connect(); // 开始请求链接
                    // 配置下载文件，绑定输出流，从断点开始读取，没有就从头而装。
                    accessFile = new RandomAccessFile(file, "rwd");
                    // Without ranges the body is the whole file, so writing starts at 0 and
                    // overwrites any old content.
                    accessFile.seek(useRange ? startPoint : 0);
                    int responseCode = httpClient.getResponseCode();
                    httpClient.getContentLength();
                    // 206 means the server honoured the Range header; 200 is full content, which
                    // is also accepted when no range was requested.
                    if (responseCode == 206) {
                        byte[] buffer = new byte[1024 * 10];
                        stream = httpClient.getInputStream();
                        int read;
                        while ((read = stream.read(buffer)) != -1) {
                            // Flags are checked once per chunk, after a read returns. In this
                            // branch a pause also ends the thread through onDownloadCanceled, but
                            // the file is deleted only for cancel or error.
                            if (paused || canceled || errored) {
                                Logger.w(name, "user interrupt apk download task");
                                if (!paused && file.exists()) {
                                    file.delete();
                                }
                                if (callback != null) {
                                    callback.onDownloadCanceled(index);
                                }
                                return;
                            }
                            // 每次读取10 * 1024字节，写入到本地文件
                            accessFile.write(buffer, 0, read);
                            // startPoint advances with each chunk, so a retry's Range header
                            // resumes right after the last written byte.
                            startPoint += read;
                            if (callback != null) {
                                callback.onProgressChanged(index, read, true);
                            }
                        }
                    } else if (responseCode == 200) {
                        byte[] buffer = new byte[1024 * 10];
                        stream = httpClient.getInputStream();
                        int read;
                        while ((read = stream.read(buffer)) != -1) {
                            // In this branch a pause does not end the thread; a cancel or error
                            // deletes the file before reporting.
                            if (canceled || errored) {
                                Logger.w(name, "user interrupt apk download task");
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (callback != null) {
                                    callback.onDownloadCanceled(index);
                                }
                                return;
                            }
                            // 每次读取10 * 1024字节，写入到本地文件
                            accessFile.write(buffer, 0, read);
                            startPoint += read;
                            // 重试后未超过之前的下载位置时不实时更新
                            boolean shouldKeepRealTimeProcess = !(stealCount > 0
                                    && startPoint < baseLength);
                            if (callback != null) {
                                callback.onProgressChanged(index, read, shouldKeepRealTimeProcess);
                            }
                            // A pause keeps the connection open and sleeps in 30 ms steps until
                            // resume, cancel or cancelByError. An interrupt during a sleep is
                            // caught and the loop keeps checking; after a break, the next chunk's
                            // flag check reports the cancel.
                            while (paused) {
                                status = 4; // 暂停
                                try {
                                    Thread.sleep(30L);
                                    if (canceled || errored) {
                                        break;
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Any other response code is final: there is no retry, and the file is
                        // left as it is.
                        Logger.w(name, "download with server error, code: " + responseCode);
                        status = 8; // 下载失败
                        if (callback != null) {
                            callback.onDownloadError(index, "server error:" + responseCode);
                        }
                        return;
                    }
                    // 读取流完成，只有正常完成才结束，其他状态继续重试流程
                    if (paused) {
                        Logger.d(name, "download thread -> pause");
                        status = 4;
                        if (callback != null) {
                            callback.onDownloadPaused(index);
                        }
                    } else if (canceled) {
                        Logger.d(name, "download thread -> cancel");
                        status = 6; // 取消
                        if (callback != null) {
                            callback.onDownloadCanceled(index);
                        }
                        return;
                    } else if (errored) {
                        Logger.d(name, "download thread -> error");
                        status = 8;
                        if (callback != null) {
                            callback.onDownloadError(index, "cancel manually by error");
                        }
                        return;
                    } else {
                        Logger.d(name, "download thread -> completed");
                        status = 7; // 下载完成
                        if (callback != null) {
                            callback.onDownloadCompleted(index);
                        }
                        return;
                    }
                } catch (Throwable e) { // 下载失败，记录日志
                    // 失败后重新链接继续下载，最多五次，否则下载失败
                    Logger.w(name, "download apk, url: " + downloadUrl + " failed, " + e.getMessage());
                    // Only non-range downloads discard the file; the old offset moves into
                    // baseLength for the progress rule above. Range downloads keep startPoint and
                    // resume from it.
                    if (!useRange && file.exists()) { // 重新覆盖下载
                        file.delete();
                        baseLength = startPoint;
                        startPoint = 0;
                    }
                    // Exceptions caused by cancel's interrupt land here and are reported according
                    // to the flags. A pause reports and then goes on to the retry counter; a plain
                    // failure reports nothing here.
                    if (paused) {
                        Logger.w(name, "user pause download task");
                        status = 4;
                        if (callback != null) {
                            callback.onDownloadPaused(index);
                        }
                    } else if (canceled) {
                        Logger.w(name, "user cancel download task");
                        status = 6;
                        if (callback != null) {
                            callback.onDownloadCanceled(index);
                        }
                        return;
                    } else if (errored) {
                        status = 8;
                        if (callback != null) {
                            callback.onDownloadError(index, "cancel manually by error");
                        }
                        return;
                    }
                } finally { // 关闭网络流
                    if (httpClient != null) {
                        httpClient.disconnect();
                    }
                    if (stream != null) {
                        IoUtils.close((Closeable) stream);
                    }
                    if (accessFile != null) {
                        IoUtils.close(accessFile);
                    }
                }
            } catch (Exception e) {
                Logger.d(name, "http client execute error:" + e.getMessage());
            } catch (AssertionError e) {
                Logger.e(name, "Catch AssertionError to avoid http close crash - " + e.toString());
            }
            // The limit is checked after every pass that did not return, including a pass that
            // ended in a pause.
            if (stealCount >= 5) {
                Logger.w(name, "try times: " + stealCount + " download apk failed.");
                status = 8;
                if (callback != null) {
                    callback.onDownloadError(index, "try " + stealCount + " times steal failed");
                }
                return;
            }
            stealCount++;
            try {
                // A fixed 5-second pause between attempts; an interrupt here is swallowed and the
                // retry goes ahead.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The task is told before the next attempt so it can reset or republish the entry's
            // progress.
            if (callback != null) {
                callback.onDownloadTryAgain(index);
            }
        }
    }

    public void pause() {
        Logger.d(name, "[pause], index: " + index);
        // Only sets the flag; the read loop reacts after its next chunk arrives.
        paused = true;
    }

    public void resume() {
        Logger.d(name, "[resume], index: " + index);
        paused = false;
    }

    public void cancel() {
        Logger.d(name, "[cancel], index: " + index);
        // The interrupt ends a blocking sleep and may end a blocked read, which then reaches the
        // catch block where the cancel is reported.
        canceled = true;
        if (runner != null) {
            runner.interrupt();
        }
    }

    public boolean isDownloading() {
        // status is set to 3 at the start of every attempt and a plain failure does not change it,
        // so a thread waiting between retries can still report true.
        return status == 3;
    }

    public boolean isPaused() {
        return status == 4;
    }

    public void cancelByError() {
        Logger.d(name, "[cancelByError], index: " + index);
        // Works like cancel but sets errored, which is reported as onDownloadError or
        // onDownloadCanceled depending on where the worker notices it.
        errored = true;
        if (runner != null) {
            runner.interrupt();
        }
    }

    /**
     * Every callback is invoked on the worker's own thread, with the index given at construction.
     */
    public interface DownloadCallback {
        void onDownloadCompleted(int threadIndex);

        /**
         * progress is the byte count of one chunk, not a running total; keepRealTime false asks
         * the receiver not to post an update.
         */
        void onProgressChanged(int threadIndex, int progress, boolean keepRealTime);

        void onDownloadError(int threadIndex, String error);

        void onDownloadPaused(int threadIndex);

        void onDownloadCanceled(int threadIndex);

        void onDownloadTryAgain(int threadIndex);
    }
}
