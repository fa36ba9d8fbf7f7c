/*
 * Receives the result of a media data query and forwards it to PictureSelectorActivity.I0, tagged
 * with the id captured at construction.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.listener.OnQueryDataResultListener;

import java.util.List;

public final class PictureSelectorQueryListener implements OnQueryDataResultListener {
    public final long id;

    public final PictureSelectorActivity activity;

    public PictureSelectorQueryListener(PictureSelectorActivity pictureSelectorActivity, long id) {
        this.activity = pictureSelectorActivity;
        this.id = id;
    }

    @Override // com.luck.picture.lib.listener.OnQueryDataResultListener
    public final void onComplete(List list, int i, boolean z) {
        // The activity and id come first, followed by the callback's list, int and boolean in the
        // order received.
        PictureSelectorActivity.I0(this.activity, this.id, list, i, z);
    }
}
