/*
 * Wraps a PictureSelectorActivity.AudioOnClick in a Runnable so it can be posted or scheduled.
 * Each run passes the stored instance to the static method a.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorActivity;

public final class AudioOnClickRunnable implements Runnable {
    public final PictureSelectorActivity.AudioOnClick audioOnClick;

    public AudioOnClickRunnable(PictureSelectorActivity.AudioOnClick audioOnClick) {
        this.audioOnClick = audioOnClick;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PictureSelectorActivity.AudioOnClick.a(this.audioOnClick);
    }
}
