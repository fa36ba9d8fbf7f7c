/*
 * Wraps a DownloadWatcher.DownloadTaskListener so that its static release(task) can run as a
 * Runnable.
 */
package download.scheduler;

public final class ReleaseRunnable implements Runnable {
    public final DownloadWatcher.DownloadTaskListener task;

    public ReleaseRunnable(DownloadWatcher.DownloadTaskListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DownloadWatcher.DownloadTaskListener.release(task);
    }
}
