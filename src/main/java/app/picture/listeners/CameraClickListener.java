/*
 * Bridges the camera library's no-argument ClickListener to PictureCustomCameraActivity. On each
 * click it passes the captured activity to the static B0.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.camera.listener.ClickListener;

public final class CameraClickListener implements ClickListener {
    public final PictureCustomCameraActivity activity;

    public CameraClickListener(PictureCustomCameraActivity pictureCustomCameraActivity) {
        this.activity = pictureCustomCameraActivity;
    }

    @Override
    public final void onClick() {
        PictureCustomCameraActivity.B0(this.activity);
    }
}
