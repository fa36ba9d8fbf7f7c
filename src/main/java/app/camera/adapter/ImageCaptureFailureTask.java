/*
 * Defers reporting a failed capture request. The constructor stores the ImageCapture$4 instance,
 * the request and the error, and run passes them, in that order, to ImageCapture$4.a.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCapture$4;

public final class ImageCaptureFailureTask implements Runnable {
    public final ImageCapture$4 capture;
    public final ImageCapture.ImageCaptureRequest request;
    public final Throwable error;

    public ImageCaptureFailureTask(ImageCapture$4 capture, ImageCapture.ImageCaptureRequest request, Throwable error) {
        this.capture = capture;
        this.request = request;
        this.error = error;
    }

    /**
     * The error is whatever Throwable the creator supplied; it is neither wrapped nor inspected.
     */
    @Override
    public final void run() {
        ImageCapture$4 capture = this.capture;
        int i = 4 ^ 5;
        ImageCapture$4.a(capture, request, error);
    }
}
