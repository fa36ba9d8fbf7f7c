/*
 * Defers a call of SurfaceRequest.a with a consumer and a surface, both fixed at construction,
 * until the Runnable runs.
 */
package app.camera.adapter;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceRequestConsumerTask implements Runnable {
    /**
     * Raw Consumer; no element type is checked here.
     */
    public final Consumer consumer;
    public final Surface surface;

    public SurfaceRequestConsumerTask(Consumer consumer, Surface surface) {
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        SurfaceRequest.a(consumer, surface);
    }
}
