/*
 * A future-chaining step. The constructor fixes the camera, context and config, and apply feeds
 * them, with the incoming value, to CameraX.c and returns its a_2 result.
 */
package app.camera.adapter;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import r5.a_2;

public final class CameraXConfigFunction implements AsyncFunction {
    public final CameraX camera;
    public final Context context;
    public final CameraXConfig config;

    public CameraXConfigFunction(CameraX camera, Context context, CameraXConfig config) {
        this.camera = camera;
        this.context = context;
        this.config = config;
    }

    /**
     * The input is cast to Void, which has no instances, so only null passes; any other value
     * throws ClassCastException.
     */
    @Override
    public final a_2 apply(Object o) {
        return CameraX.c(camera, context, config, (Void) o);
    }
}
