/*
 * Listens for image availability on a reader and routes each event, together with a fixed capture
 * and request, to ImageCapture.e.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageCaptureAvailableListener implements ImageReaderProxy.OnImageAvailableListener {
    public final ImageCapture capture;
    public final ImageCapture.ImageCaptureRequest request;

    public ImageCaptureAvailableListener(ImageCapture capture, ImageCapture.ImageCaptureRequest request) {
        this.capture = capture;
        this.request = request;
    }

    /**
     * The reader that fired is passed as the third argument, so one listener can serve any reader
     * it is attached to.
     */
    @Override
    public final void onImageAvailable(ImageReaderProxy yuvImageReader) {
        ImageCapture.e(capture, request, yuvImageReader);
    }
}
