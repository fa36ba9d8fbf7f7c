/*
 * Query-result callback whose completed list, int and boolean go, unchanged and after the captured
 * activity, to PicturePreviewActivity's static B0.
 */
package app.picture.listeners;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.listener.OnQueryDataResultListener;

import java.util.List;

public final class PreviewQueryListener2 implements OnQueryDataResultListener {
    public final PicturePreviewActivity activity;

    public PreviewQueryListener2(PicturePreviewActivity picturePreviewActivity) {
        this.activity = picturePreviewActivity;
    }

    @Override
    public final void onComplete(List list, int i, boolean z) {
        PicturePreviewActivity.B0(this.activity, list, i, z);
    }
}
