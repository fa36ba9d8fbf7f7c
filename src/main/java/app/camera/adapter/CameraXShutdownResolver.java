/*
 * Body of a future for the held CameraX: attachCompleter forwards the camera and the newly created
 * completer to CameraX.b and returns its result as the future's tag.
 */
package app.camera.adapter;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXShutdownResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraX camera;

    public CameraXShutdownResolver(CameraX camera) {
        this.camera = camera;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.b(camera, completer);
    }
}
