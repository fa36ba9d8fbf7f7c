/*
 * Forwards each completed query's list, int and boolean to PictureSelectorActivity.F0 with the
 * activity captured at construction. No other state is kept or changed.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.listener.OnQueryDataResultListener;

import java.util.List;

public final class SelectorQueryListener3 implements OnQueryDataResultListener {
    public final PictureSelectorActivity activity;

    public SelectorQueryListener3(PictureSelectorActivity pictureSelectorActivity) {
        this.activity = pictureSelectorActivity;
    }

    @Override // com.luck.picture.lib.listener.OnQueryDataResultListener
    public final void onComplete(List list, int i, boolean z) {
        PictureSelectorActivity.F0(this.activity, list, i, z);
    }
}
