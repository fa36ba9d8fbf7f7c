/*
 * Forwards checked-state changes from a CompoundButton to PictureSelectorActivity.G0. It passes
 * the captured activity, the button and the new checked value.
 */
package app.picture.listeners;

import android.widget.CompoundButton;

import com.luck.picture.lib.PictureSelectorActivity;

public final class SelectorCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PictureSelectorActivity activity;

    public SelectorCheckedChangeListener(PictureSelectorActivity pictureSelectorActivity) {
        this.activity = pictureSelectorActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PictureSelectorActivity.G0(this.activity, compoundButton, z);
    }
}
