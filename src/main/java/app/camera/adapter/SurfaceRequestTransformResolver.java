/*
 * Future body for a surface request. attachCompleter passes the shared AtomicReference, the name
 * and the fresh completer to SurfaceRequest.e.
 */
package app.camera.adapter;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequestTransformResolver implements CallbackToFutureAdapter.Resolver {
    /**
     * Held by reference, not copied, so writes made by the callee are seen by the code that
     * created it.
     */
    public final AtomicReference ref;
    public final String name;

    public SurfaceRequestTransformResolver(AtomicReference ref, String name) {
        this.ref = ref;
        this.name = name;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SurfaceRequest.e(ref, name, completer);
    }
}
