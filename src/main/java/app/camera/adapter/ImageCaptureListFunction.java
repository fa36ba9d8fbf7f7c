/*
 * Stateless function that passes its input, cast to a raw List, to ImageCapture.f and returns the
 * result.
 */
package app.camera.adapter;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;

import java.util.List;

public final class ImageCaptureListFunction implements Function {
    /**
     * Holds no state, so one shared instance suffices.
     */
    public static final ImageCaptureListFunction INSTANCE = new ImageCaptureListFunction();

    @Override
    public final Object apply(Object o) {
        return ImageCapture.f((List) o);
    }
}
