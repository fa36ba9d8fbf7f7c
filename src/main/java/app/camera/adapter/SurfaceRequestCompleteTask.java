package app.camera.adapter;

import androidx.camera.core.SurfaceRequest;

/**
 * Defers a call of SurfaceRequest.c on one request until the Runnable is run.
 */
public final class SurfaceRequestCompleteTask implements Runnable {
    public final SurfaceRequest request;

    public SurfaceRequestCompleteTask(SurfaceRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        SurfaceRequest.c(request);
    }
}
