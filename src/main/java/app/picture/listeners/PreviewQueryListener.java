/*
 * Delivers a completed media query to PicturePreviewActivity's static z0. The result list, int and
 * boolean are passed unchanged after the activity captured at construction.
 */
package app.picture.listeners;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.listener.OnQueryDataResultListener;

import java.util.List;

public final class PreviewQueryListener implements OnQueryDataResultListener {
    public final PicturePreviewActivity activity;

    public PreviewQueryListener(PicturePreviewActivity picturePreviewActivity) {
        this.activity = picturePreviewActivity;
    }

    @Override // com.luck.picture.lib.listener.OnQueryDataResultListener
    public final void onComplete(List list, int i, boolean z) {
        PicturePreviewActivity.z0(this.activity, list, i, z);
    }
}
