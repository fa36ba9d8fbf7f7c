/*
 * Routes a view click to PictureExternalPreviewActivity.z0 with the captured activity, the
 * captured dialog and the clicked view, in that order.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class ExternalPreviewDialogClickListener implements View.OnClickListener {
    public final PictureExternalPreviewActivity activity;

    public final PictureCustomDialog dialog;

    public ExternalPreviewDialogClickListener(PictureExternalPreviewActivity pictureExternalPreviewActivity, PictureCustomDialog pictureCustomDialog) {
        this.activity = pictureExternalPreviewActivity;
        this.dialog = pictureCustomDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both fields are final, so the target activity and dialog cannot change between clicks.
        PictureExternalPreviewActivity.z0(this.activity, this.dialog, view);
    }
}
