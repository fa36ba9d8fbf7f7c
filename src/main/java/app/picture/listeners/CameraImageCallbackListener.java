/*
 * Implements the camera library's image-loading callback. It passes the captured activity, the
 * file and the target ImageView to PictureCustomCameraActivity.D0.
 */
package app.picture.listeners;

import android.widget.ImageView;

import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.camera.listener.ImageCallbackListener;

import java.io.File;

public final class CameraImageCallbackListener implements ImageCallbackListener {

    public final PictureCustomCameraActivity activity;

    public CameraImageCallbackListener(PictureCustomCameraActivity pictureCustomCameraActivity) {
        this.activity = pictureCustomCameraActivity;
    }

    @Override
    public final void onLoadImage(File file, ImageView imageView) {
        // The activity is fixed per listener; the file and view come from the caller on each load.
        PictureCustomCameraActivity.D0(this.activity, file, imageView);
    }
}
