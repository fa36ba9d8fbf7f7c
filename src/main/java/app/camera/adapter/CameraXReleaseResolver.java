/*
 * Body of a future for the held CameraX: attachCompleter forwards the camera and the newly created
 * completer to CameraX.h and returns its result as the future's tag.
 */
package app.camera.adapter;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXReleaseResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraX camera;

    public CameraXReleaseResolver(CameraX camera) {
        this.camera = camera;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.h(camera, completer);
    }
}
