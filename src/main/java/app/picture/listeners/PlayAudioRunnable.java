/*
 * Runnable that passes the captured PicturePlayAudioActivity to its static z0 each time it runs,
 * whichever thread executes it.
 */
package app.picture.listeners;

import com.luck.picture.lib.PicturePlayAudioActivity;

public final class PlayAudioRunnable implements Runnable {
    public final PicturePlayAudioActivity activity;

    public PlayAudioRunnable(PicturePlayAudioActivity picturePlayAudioActivity) {
        this.activity = picturePlayAudioActivity;
    }

    @Override
    public final void run() {
        PicturePlayAudioActivity.z0(this.activity);
    }
}
