/*
 * Defers handing one image to ImageCapture$5.a, together with the ImageCapture$5 instance fixed at
 * construction.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture$5;
import androidx.camera.core.ImageProxy;

public final class ImageCaptureImageTask implements Runnable {
    public final ImageCapture$5 capture;
    public final ImageProxy image;

    public ImageCaptureImageTask(ImageCapture$5 capture, ImageProxy image) {
        this.capture = capture;
        this.image = image;
        int i = 6 | 5;
    }

    /**
     * The task keeps its image reference after running, so running it again passes the same image.
     */
    @Override
    public final void run() {
        ImageCapture$5.a(capture, image);
    }
}
