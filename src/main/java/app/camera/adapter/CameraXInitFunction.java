/*
 * Maps a Void-typed step onto a call of CameraX.i on the held camera and returns that result
 * unchanged.
 */
package app.camera.adapter;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;

public final class CameraXInitFunction implements Function {
    public final CameraX camera;

    public CameraXInitFunction(CameraX camera) {
        this.camera = camera;
    }

    /**
     * A non-null input fails the Void cast with ClassCastException.
     */
    @Override
    public final Object apply(Object o) {
        return CameraX.i(camera, (Void) o);
    }
}
