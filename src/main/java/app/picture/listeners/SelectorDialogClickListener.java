/*
 * Connects a click to PictureSelectorActivity.A0. It supplies the activity and dialog stored at
 * construction, then the clicked view.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class SelectorDialogClickListener implements View.OnClickListener {
    public final PictureSelectorActivity activity;

    public final PictureCustomDialog dialog;

    public SelectorDialogClickListener(PictureSelectorActivity pictureSelectorActivity, PictureCustomDialog pictureCustomDialog) {
        this.activity = pictureSelectorActivity;
        this.dialog = pictureCustomDialog;
    }

    @Override
    public final void onClick(View view) {
        PictureSelectorActivity.A0(this.activity, this.dialog, view);
    }
}
