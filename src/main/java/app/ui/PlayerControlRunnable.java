package app.ui;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * Runnable that passes its stored PlayerControlView to the static PlayerControlView.a method when
 * run, so the call can be scheduled wherever a Runnable is accepted.
 */
public final class PlayerControlRunnable  implements Runnable {
    public final PlayerControlView playerControlView;

    @Override // java.lang.Runnable
    public final void run() {
        PlayerControlView self = playerControlView;
        PlayerControlView.a(self);
    }

    public PlayerControlRunnable(PlayerControlView playerControlView) {
        this.playerControlView = playerControlView;
    }
}
