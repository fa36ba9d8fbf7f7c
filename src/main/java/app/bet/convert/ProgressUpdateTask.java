/*
 * One progress event, posted to the progress view's thread so the bar and size label are changed
 * there; run forwards the stored values to DownloadProgressCallback.invokeProgress, which sets the
 * rate and the text.
 */
package app.bet.convert;

import android.widget.TextView;

import com.milavia.ninelive.widget.LinearProgressView;

 public final class ProgressUpdateTask implements Runnable {
    public final LinearProgressView progressView;
    public final long current;
    public final long total;
    public final TextView textView;

    public ProgressUpdateTask(LinearProgressView pv, long cur, long tot, TextView tv) {
        this.progressView = pv;
        this.current = cur;
        this.total = tot;
        this.textView = tv;
    }

    @Override
    public final void run() {
        DownloadProgressCallback.invokeProgress(progressView, current, total, textView);
    }
}
