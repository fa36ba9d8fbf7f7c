/*
 * Session error listener. It fixes a capture, a name, a capture config and a size when built, then
 * forwards each reported error to ImageCapture.k.
 */
package app.camera.adapter;

import android.util.Size;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.SessionConfig;

public final class ImageCaptureErrorListener implements SessionConfig.ErrorListener {
    public final ImageCapture capture;
    public final String name;
    public final ImageCaptureConfig config;
    public final Size size;

    public ImageCaptureErrorListener(ImageCapture capture, String name, ImageCaptureConfig config, Size size) {
        this.capture = capture;
        this.name = name;
        this.config = config;
        this.size = size;
    }

    /**
     * The four stored values come first and the session config and error from this callback
     * follow, so ImageCapture.k sees both the setup-time state and the failing session.
     */
    @Override
    public final void onError(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        ImageCapture.k(capture, name, config, size, sessionConfig, sessionError);
    }
}
