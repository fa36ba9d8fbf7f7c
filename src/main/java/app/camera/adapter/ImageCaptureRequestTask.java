/*
 * Defers delivering an image to a capture request. run passes the stored request and image to
 * ImageCapture.ImageCaptureRequest.b, request first.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

public final class ImageCaptureRequestTask implements Runnable {
    public final ImageCapture.ImageCaptureRequest request;
    public final ImageProxy image;

    public ImageCaptureRequestTask(ImageCapture.ImageCaptureRequest request, ImageProxy image) {
        this.request = request;
        this.image = image;
    }

    /**
     * Both references are fixed at construction, so the delivered image is the one captured then,
     * not a later one.
     */
    @Override
    public final void run() {
        ImageCapture.ImageCaptureRequest.b(request, image);
    }
}
