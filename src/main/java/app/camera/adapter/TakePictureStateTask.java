/*
 * Defers a call of ImageCapture.a with one capture and its take-picture state, both fixed at
 * construction.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;

public final class TakePictureStateTask implements Runnable {
    public final ImageCapture capture;
    public final ImageCapture.TakePictureState state;

    public TakePictureStateTask(ImageCapture capture, ImageCapture.TakePictureState state) {
        this.capture = capture;
        this.state = state;
    }

    /**
     * Both references are final, so every run uses the same state object.
     */
    @Override
    public final void run() {
        ImageCapture.a(capture, state);
    }
}
