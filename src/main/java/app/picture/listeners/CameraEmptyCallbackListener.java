/*
 * Receives a result through OnCallbackListener and hands it, cast to LocalMedia, to
 * PictureSelectorCameraEmptyActivity.z0. The activity and list captured at construction go with
 * it.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.util.List;

public final class CameraEmptyCallbackListener implements OnCallbackListener {
    public final List list;
    public final PictureSelectorCameraEmptyActivity activity;

    public CameraEmptyCallbackListener(PictureSelectorCameraEmptyActivity pictureSelectorCameraEmptyActivity, List list) {
        this.activity = pictureSelectorCameraEmptyActivity;
        this.list = list;
    }

    @Override // com.luck.picture.lib.listener.OnCallbackListener
    public final void onCall(Object obj) {
        // The cast throws ClassCastException if the callback delivers anything other than a
        // LocalMedia or null.
        PictureSelectorCameraEmptyActivity.z0(this.activity, this.list, (LocalMedia) obj);
    }
}
