/*
 * Routes checked-state changes of a CompoundButton to PicturePreviewActivity.A0. It passes the
 * captured activity, the button that changed and its new checked value.
 */
package app.picture.listeners;

import android.widget.CompoundButton;

import com.luck.picture.lib.PicturePreviewActivity;

public final class PreviewCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PicturePreviewActivity activity;

    public PreviewCheckedChangeListener(PicturePreviewActivity picturePreviewActivity) {
        this.activity = picturePreviewActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PicturePreviewActivity.A0(this.activity, compoundButton, z);
    }
}
