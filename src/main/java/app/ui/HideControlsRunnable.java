package app.ui;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * Running it calls I() on the held PlayerControlView; the view stays referenced as long as this
 * runnable is.
 */
public final class HideControlsRunnable  implements Runnable {
    public final PlayerControlView playerControlView;

    @Override // java.lang.Runnable
    public final void run() {
        PlayerControlView self = playerControlView;
        self.I();
    }

    public HideControlsRunnable(PlayerControlView playerControlView) {
        this.playerControlView = playerControlView;
    }
}
