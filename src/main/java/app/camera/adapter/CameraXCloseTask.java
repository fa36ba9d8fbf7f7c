/*
 * Pairs a CameraX instance with a future completer so that CameraX.e receives both when the
 * Runnable is run, on whichever thread runs it.
 */
package app.camera.adapter;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXCloseTask implements Runnable {
    public final CameraX camera;
    /**
     * Completer of a CallbackToFutureAdapter future, handed on unchanged.
     */
    public final CallbackToFutureAdapter.Completer completer;

    public CameraXCloseTask(CameraX camera, CallbackToFutureAdapter.Completer completer) {
        this.camera = camera;
        this.completer = completer;
    }

    @Override
    public final void run() {
        CameraX.e(camera, completer);
    }
}
