/*
 * Pairs a CameraX instance with a future completer so that CameraX.f gets both when this Runnable
 * runs, on whichever thread runs it.
 */
package app.camera.adapter;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXUnbindTask implements Runnable {
    public final CameraX camera;
    /**
     * Completer of a CallbackToFutureAdapter future, passed through unchanged.
     */
    public final CallbackToFutureAdapter.Completer completer;

    public CameraXUnbindTask(CameraX camera, CallbackToFutureAdapter.Completer completer) {
        this.camera = camera;
        this.completer = completer;
    }

    @Override
    public final void run() {
        CameraX.f(camera, completer);
    }
}
