/*
 * Captures an activity and a string when built and, when run, passes both to
 * PictureSelectorActivity.H0. Nothing is read from the caller at run time.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorActivity;

public final class PictureSelectorStringTask implements Runnable {

    public final PictureSelectorActivity activity;
    public final String text;

    public PictureSelectorStringTask(PictureSelectorActivity pictureSelectorActivity, String str) {
        this.activity = pictureSelectorActivity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PictureSelectorActivity.H0(this.activity, this.text);
    }
}
