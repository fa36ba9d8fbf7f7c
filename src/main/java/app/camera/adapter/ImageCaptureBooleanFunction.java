/*
 * Stateless function that casts its input to Boolean and returns ImageCapture.j of it.
 */
package app.camera.adapter;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;

public final class ImageCaptureBooleanFunction implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ImageCaptureBooleanFunction INSTANCE = new ImageCaptureBooleanFunction();

    @Override
    public final Object apply(Object o1) {
        return ImageCapture.j((Boolean) o1);
    }
}
