/*
 * Runnable holding a PicturePlayAudioActivity. Each run calls the static A0 with that activity on
 * whichever thread runs it.
 */
package app.picture.listeners;

import com.luck.picture.lib.PicturePlayAudioActivity;

public final class PlayAudioStopRunnable implements Runnable {
    public final PicturePlayAudioActivity activity;

    public PlayAudioStopRunnable(PicturePlayAudioActivity picturePlayAudioActivity) {
        this.activity = picturePlayAudioActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PicturePlayAudioActivity.A0(this.activity);
    }
}
