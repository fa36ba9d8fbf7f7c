/*
 * Runnable posted to the progress view's thread when a download fails; running it dismisses the
 * download dialog and then reports the error to the listener, if one is set.
 */
package app.bet.convert;

import android.app.AlertDialog;

public final class DownloadErrorTask implements Runnable {
    public final AlertDialog dialog;
    public final DialogUtil.DownloadListener listener;
    public final Throwable t;

    public DownloadErrorTask(AlertDialog d, DialogUtil.DownloadListener l, Throwable t) {
        this.dialog = d;
        this.listener = l;
        this.t = t;
    }

    @Override
    public final void run() {
        DownloadProgressCallback.invokeFailure(dialog, listener, t);
    }
}
