/*
 * Receives download events and moves each onto the progress view's thread with View.post, wrapped
 * in ProgressUpdateTask, DownloadSuccessTask or DownloadErrorTask. Those tasks call back into the
 * static invoke methods here. A progress event updates the bar and the size label. Success or
 * failure dismisses the dialog first and then notifies the optional listener.
 */
package app.bet.convert;

import android.app.AlertDialog;
import android.widget.TextView;

import com.milavia.ninelive.widget.LinearProgressView;

import java.io.File;

import download.FileCallback;

public class DownloadProgressCallback implements FileCallback<File> {

    public final LinearProgressView progressView;
    public final AlertDialog dialog;
    public final DialogUtil.DownloadListener listener;
    public final TextView textView;

    public DownloadProgressCallback(LinearProgressView progressView, AlertDialog dialog,
                                    DialogUtil.DownloadListener listener, TextView tv) {
        this.progressView = progressView;
        this.dialog = dialog;
        this.listener = listener;
        this.textView = tv;
    }

    @Override
    public void onSuccess(File file) {
        progressView.post(new DownloadSuccessTask(
                dialog, listener, file
        ));
    }

    @Override
    public void onFailure(Throwable t) {
        progressView.post(new DownloadErrorTask(
                dialog, listener, t
        ));
    }

    @Override
    public void onProgress(long current, long total) {
        // With no progress view the update is skipped.
        if (progressView != null) {
            progressView.post(new ProgressUpdateTask(
                    progressView, current, total, textView
            ));
        }
    }

    /**
     * Dismisses first, then notifies; with a null listener the dialog is only closed.
     */
    public static void dismissAndSucceed(AlertDialog dialog,
                                          DialogUtil.DownloadListener listener,
                                          File file) {
        dialog.dismiss();
        if (listener != null) listener.onDownloaded(file);
    }

    public static void dismissAndFail(AlertDialog dialog,
                                       DialogUtil.DownloadListener listener,
                                       Throwable t) {
        dialog.dismiss();
        if (listener != null) listener.onFailed(t);
    }

    /**
     * Rate is a percentage: 524,288 of 2,097,152 bytes gives 25.0 and, through SizeFormatter, the
     * label 512KB/2MB.
     */
    public static void updateProgress(LinearProgressView pv, long cur, long tot, TextView tv) {
        float rate = cur * 100.0F / tot;
        pv.setPrimaryRate(rate);
        tv.setText(SizeFormatter.formatFileSize(cur) + "/" + SizeFormatter.formatFileSize(tot));
    }

    // 供 Runnable 任务调用的静态入口
    public static void invokeSuccess(AlertDialog d, DialogUtil.DownloadListener l, File f) {
        dismissAndSucceed(d, l, f);
    }

    public static void invokeProgress(LinearProgressView pv, long cur, long tot, TextView tv) {
        updateProgress(pv, cur, tot, tv);
    }

    public static void invokeFailure(AlertDialog d, DialogUtil.DownloadListener l, Throwable t) {
        dismissAndFail(d, l, t);
    }
}
