/*
 * On dialog dismissal, calls PictureSelectorActivity.B0 with the captured activity, the string
 * captured at construction and the dismissed DialogInterface.
 */
package app.picture.listeners;

import android.content.DialogInterface;

import com.luck.picture.lib.PictureSelectorActivity;

public final class SelectorDismissListener implements DialogInterface.OnDismissListener {
    public final PictureSelectorActivity activity;

    public final String text;

    public SelectorDismissListener(PictureSelectorActivity pictureSelectorActivity, String str) {
        this.activity = pictureSelectorActivity;
        this.text = str;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The string is fixed per listener, so a different string requires a new listener.
        PictureSelectorActivity.B0(this.activity, this.text, dialogInterface);
    }
}
