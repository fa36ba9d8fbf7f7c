/*
 * Forwards a view click to PictureCustomCameraActivity.A0 with the activity and dialog captured at
 * construction. One instance therefore stays bound to one dialog.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class CameraDialogClickListener implements View.OnClickListener {
    public final PictureCustomDialog dialog;

    public final PictureCustomCameraActivity activity;

    /**
     * The constructor takes the activity first and the dialog second, the reverse of the field
     * declaration order.
     */
    public CameraDialogClickListener(PictureCustomCameraActivity pictureCustomCameraActivity, PictureCustomDialog pictureCustomDialog) {
        this.activity = pictureCustomCameraActivity;
        this.dialog = pictureCustomDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PictureCustomCameraActivity.A0(this.activity, this.dialog, view);
    }
}
