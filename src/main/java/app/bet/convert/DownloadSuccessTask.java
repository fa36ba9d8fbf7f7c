/*
 * Runnable posted to the progress view's thread when a download completes; running it dismisses
 * the download dialog and then passes the saved file to the listener, if one is set.
 */
package app.bet.convert;

import android.app.AlertDialog;

import java.io.File;

public final class DownloadSuccessTask implements Runnable {
    public final AlertDialog dialog;
    public final DialogUtil.DownloadListener listener;
    public final File file;

    public DownloadSuccessTask(AlertDialog d, DialogUtil.DownloadListener l, File f) {
        this.dialog = d;
        this.listener = l;
        this.file = f;
    }

    @Override
    public final void run() {
        DownloadProgressCallback.invokeSuccess(dialog, listener, file);
    }
}
