/*
 * Probes a download URL before the download starts. It issues a GET, requires HTTP 200, reads the
 * content length, and records whether the server sends Accept-Ranges: bytes. The result goes to
 * ConnectCallback as onSuccess(range support, size) or onError(message). run2 is the work body,
 * cancel interrupts the thread running it, and isRunning reports whether that body is active.
 */
package cn.jpush.android.download;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.utils.BaseThread;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UrlConnectThread extends BaseThread {
    /**
     * Holds only the constructor's URL. The loop in run2 would sum content lengths across entries
     * and stop at the first non-200 response.
     */
    private List<String> urls;
    /**
     * 是否运行中
     */
    private volatile boolean running;
    /**
     * Recorded so cancel can interrupt the running thread. It is cleared in finally, after which
     * cancel does nothing.
     */
    private volatile Thread workerThread;
    private final ConnectCallback callback;
    private String currentUrl;


    public UrlConnectThread(String url, ConnectCallback callback) {
        this.currentUrl = url;
        this.callback = callback;
        this.urls = new ArrayList<String>() {
            {
                add(url);
            }
        };
        tag = "InAppConnectThread";
    }


    @Override
    public void run2() {
        workerThread = Thread.currentThread();
        running = true;
        HttpURLConnection urlConnection = null;
        try {
            int fileSize = 0;
            boolean isAccept = false;
            int responseCode = 0;
            boolean isSuccess = false;
            for (String url : urls) {
                currentUrl = url;
                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setRequestMethod("GET");
                // The 15-second connect and read timeouts limit how long the probe can block.
                urlConnection.setConnectTimeout(15 * 1000);
                urlConnection.setReadTimeout(15 * 1000);
                responseCode = urlConnection.getResponseCode();
                // getContentLength returns -1 when the length is unknown, and that value is added
                // to fileSize unchanged.
                int size = urlConnection.getContentLength();
                // Any code other than 200, including 206, ends the loop and leads to onError with
                // "server error: " followed by the code.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    Logger.w("InAppConnectThread", "InAppConnectThread==>run()#####" + currentUrl + "*****" + "server error: " + responseCode);
                    break;
                }
                // 判断是否支持range
                String acceptRanges = urlConnection.getHeaderField("Accept-Ranges");
                if ("bytes".equals(acceptRanges)) {
                    isAccept = true;
                }

                fileSize += size;
                Logger.d("InAppConnectThread", "downloadUrl: " + currentUrl + ", connect success, fileSize: " + fileSize + ", isSupportRange: " + isAccept);
            }
            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess(isAccept, fileSize);
                } else {
                    callback.onError("server error: " + responseCode);
                }
            }
        } catch (Throwable t) {
            Logger.w("InAppConnectThread", "connect url: " + currentUrl + ", exception: " + t.getMessage());
            running = false;
            if (callback != null) {
                callback.onError(t.getMessage());
            }
        } finally {
            running = false;
            workerThread = null;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only sets the worker's interrupt flag; run2 itself never checks that flag.
     */
    public void cancel() {
        Thread worker = workerThread;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public interface ConnectCallback {
        void onError(String errorMsg);

        void onSuccess(boolean isSupportRange, int fileSize);
    }

}
