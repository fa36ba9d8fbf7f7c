/*
 * Future body for a surface request. attachCompleter passes the shared AtomicReference, the name
 * and the fresh completer to SurfaceRequest.f.
 */
package app.camera.adapter;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequestFutureResolver implements CallbackToFutureAdapter.Resolver {
    /**
     * Held by reference, not copied, so anything the callee stores in it is visible to whoever
     * built this resolver.
     */
    public final AtomicReference ref;
    public final String name;

    public SurfaceRequestFutureResolver(AtomicReference ref, String name) {
        this.ref = ref;
        this.name = name;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SurfaceRequest.f(ref, name, completer);
    }
}
