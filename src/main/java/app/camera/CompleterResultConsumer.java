/*
 * Bridges a CameraX surface request result into a future by completing the wrapped completer with
 * each result passed to accept.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class CompleterResultConsumer implements Consumer {
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterResultConsumer(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public void accept(Object obj) {
        // The cast fails with ClassCastException unless the argument is a SurfaceRequest.Result.
        completer.set((SurfaceRequest.Result)obj);
    }
}
