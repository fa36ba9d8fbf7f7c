/*
 * Defers passing a surface provider and a surface request to Preview$3.a. Both are fixed at
 * construction, so a later change of provider does not affect this task.
 */
package app.camera.adapter;

import androidx.camera.core.Preview;
import androidx.camera.core.Preview$3;
import androidx.camera.core.SurfaceRequest;

public final class PreviewSurfaceTask implements Runnable {
    public final Preview.SurfaceProvider provider;
    public final SurfaceRequest request;

    public PreviewSurfaceTask(Preview.SurfaceProvider provider, SurfaceRequest request) {
        this.provider = provider;
        this.request = request;
    }

    @Override
    public final void run() {
        Preview$3.a(provider, request);
    }
}
