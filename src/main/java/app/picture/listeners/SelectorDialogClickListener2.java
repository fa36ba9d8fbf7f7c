/*
 * Carries a boolean fixed at construction alongside an activity and dialog. Each click calls
 * PictureSelectorActivity.E0 with the activity, the dialog, that flag and the view.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class SelectorDialogClickListener2 implements View.OnClickListener {
    public final boolean flag;

    public final PictureSelectorActivity activity;

    public final PictureCustomDialog dialog;

    public SelectorDialogClickListener2(PictureSelectorActivity pictureSelectorActivity, PictureCustomDialog pictureCustomDialog, boolean flag) {
        this.activity = pictureSelectorActivity;
        this.dialog = pictureCustomDialog;
        // The flag is final, so each distinct value needs its own listener instance.
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        PictureSelectorActivity.E0(this.activity, this.dialog, this.flag, view);
    }
}
