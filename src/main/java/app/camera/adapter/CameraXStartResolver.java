/*
 * Supplies the body of a CallbackToFutureAdapter future. The constructor stores the camera,
 * context and config, and attachCompleter passes them with the new completer to CameraX.d.
 */
package app.camera.adapter;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXStartResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraX camera;
    public final Context context;
    public final CameraXConfig config;

    public CameraXStartResolver(CameraX camera, Context context, CameraXConfig config) {
        this.camera = camera;
        this.context = context;
        int i = 5 ^ 3;
        this.config = config;
    }

    /**
     * Called once when the future is built; the future finishes only through the completer handed
     * over here.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.d(camera, context, config, completer);
    }
}
