/*
 * Defers a call of SurfaceRequest.b with a consumer and a surface fixed at construction, until the
 * Runnable runs.
 */
package app.camera.adapter;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceRequestSurfaceTask implements Runnable {
    /**
     * Raw Consumer; no element type is enforced.
     */
    public final Consumer consumer;
    public final Surface surface;

    public SurfaceRequestSurfaceTask(Consumer consumer, Surface surface) {
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        SurfaceRequest.b(consumer, surface);
    }
}
