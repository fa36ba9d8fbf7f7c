/*
 * Captures a SurfaceViewImplementation and a SurfaceRequest so that the pair can later be passed
 * to a static method of SurfaceViewImplementation, on whatever executor runs this Runnable.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.SurfaceViewImplementation;

public final class SurfaceViewRequestRunnable implements Runnable {
    public final SurfaceViewImplementation owner;
    public final SurfaceRequest request;

    public SurfaceViewRequestRunnable(SurfaceViewImplementation owner, SurfaceRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        SurfaceViewImplementation.a(owner, request);
    }
}
