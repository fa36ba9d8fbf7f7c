/*
 * Future body for a surface request. attachCompleter passes the shared AtomicReference, the name
 * and the fresh completer to SurfaceRequest.d.
 */
package app.camera.adapter;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRequestProvideResolver implements CallbackToFutureAdapter.Resolver {
    /**
     * Held by reference, not copied, so values the callee writes into it can be read back by the
     * creator.
     */
    public final AtomicReference ref;
    public final String name;

    public SurfaceRequestProvideResolver(AtomicReference ref, String name) {
        this.ref = ref;
        this.name = name;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SurfaceRequest.d(ref, name, completer);
    }
}
