/*
 * Turns a view click into a static call on PictureCustomCameraActivity. The call receives the
 * activity and dialog captured at construction, plus the clicked view.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class CameraCancelClickListener implements View.OnClickListener {
    public final PictureCustomCameraActivity activity;


    public final PictureCustomDialog dialog;

    public CameraCancelClickListener(PictureCustomCameraActivity pictureCustomCameraActivity, PictureCustomDialog pictureCustomDialog) {
        this.activity = pictureCustomCameraActivity;
        this.dialog = pictureCustomDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Arguments go in the order activity, dialog, view. The fields are final, so every click
        // passes the same dialog instance to C0.
        PictureCustomCameraActivity.C0(this.activity, this.dialog, view);
    }
}
