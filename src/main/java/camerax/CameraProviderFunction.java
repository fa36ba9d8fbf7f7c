/*
 * Function adapter shared through INSTANCE: apply casts its argument to CameraX and returns
 * ProcessCameraProvider.a of it, so any other argument type throws ClassCastException.
 */
package camerax;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.ProcessCameraProvider;

public final class CameraProviderFunction implements Function {
    public static final CameraProviderFunction INSTANCE = new CameraProviderFunction();

    @Override
    public final Object apply(Object obj) {
        return ProcessCameraProvider.a((CameraX) obj);
    }
}
