package app.ui;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * Runnable that calls the static DefaultTimeBar.b with its stored time bar, so the call can be
 * scheduled as a Runnable.
 */
public final class TimeBarUpdater  implements Runnable {
    public final DefaultTimeBar timeBar;

    @Override // java.lang.Runnable
    public final void run() {
        DefaultTimeBar.b(timeBar);
    }

    public TimeBarUpdater(DefaultTimeBar defaultTimeBar) {
        this.timeBar = defaultTimeBar;
    }
}
