/*
 * Future-chaining step for a take-picture sequence. It binds a capture and its state, then
 * forwards both with each incoming result to ImageCapture.h.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import r5.a_2;

public final class TakePictureResultFunction implements AsyncFunction {
    public final ImageCapture capture;
    public final ImageCapture.TakePictureState state;

    public TakePictureResultFunction(ImageCapture capture, ImageCapture.TakePictureState state) {
        this.capture = capture;
        this.state = state;
    }

    /**
     * The input is cast to CameraCaptureResult; null passes, while another type throws
     * ClassCastException.
     */
    @Override
    public final a_2 apply(Object o) {
        return ImageCapture.h(capture, state, (CameraCaptureResult) o);
    }
}
