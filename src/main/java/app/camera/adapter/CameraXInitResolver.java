/*
 * Supplies the body of a CallbackToFutureAdapter future. When the future is created,
 * attachCompleter runs at once and passes the stored camera, context and config, together with the
 * fresh completer, to CameraX.a.
 */
package app.camera.adapter;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXInitResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraX camera;
    public final Context context;
    public final CameraXConfig config;

    public CameraXInitResolver(CameraX camera, Context context, CameraXConfig config) {
        this.camera = camera;
        this.context = context;
        this.config = config;
    }

    /**
     * The future stays pending until the completer handed over here is set, failed or cancelled.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.a(camera, context, config, completer);
    }
}
