/*
 * Captures an activity and a string into a Runnable. Running it passes both to
 * PictureSelectorActivity.z0, so the string is fixed when the task is created.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorActivity;

public final class PictureSelectorStringRunnable implements Runnable {

    public final PictureSelectorActivity activity;
    public final String text;

    public PictureSelectorStringRunnable(PictureSelectorActivity pictureSelectorActivity, String str) {
        this.activity = pictureSelectorActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        PictureSelectorActivity.z0(this.activity, this.text);
    }
}
