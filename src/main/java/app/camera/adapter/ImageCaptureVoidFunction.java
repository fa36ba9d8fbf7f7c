/*
 * Future-chaining step bound to one capture and one request; apply forwards them, plus the Void
 * input, to ImageCapture.l and returns its a_2 result.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import r5.a_2;

public final class ImageCaptureVoidFunction implements AsyncFunction {
    public final ImageCapture capture;
    public final ImageCapture.ImageCaptureRequest request;

    public ImageCaptureVoidFunction(ImageCapture capture, ImageCapture.ImageCaptureRequest request) {
        this.capture = capture;
        this.request = request;
    }

    /**
     * Only null survives the Void cast; any other value throws ClassCastException.
     */
    @Override
    public final a_2 apply(Object o) {
        return ImageCapture.l(capture, request, (Void) o);
    }
}
