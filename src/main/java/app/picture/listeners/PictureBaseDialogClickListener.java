/*
 * Binds a PictureBaseActivity and one dialog to a view click. It forwards both, with the clicked
 * view, to the static PictureBaseActivity.y0.
 */
package app.picture.listeners;

import android.view.View;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class PictureBaseDialogClickListener implements View.OnClickListener {

    public final PictureCustomDialog dialog;
    public final PictureBaseActivity activity;

    public PictureBaseDialogClickListener(PictureBaseActivity pictureBaseActivity, PictureCustomDialog pictureCustomDialog) {
        this.activity = pictureBaseActivity;
        this.dialog = pictureCustomDialog;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is checked here; null fields reach y0 unchanged.
        PictureBaseActivity.y0(this.activity, this.dialog, view);
    }
}
