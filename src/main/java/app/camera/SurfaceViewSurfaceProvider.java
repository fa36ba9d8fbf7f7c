/*
 * Lets a SurfaceViewImplementation act as a CameraX preview surface provider: each surface request
 * is forwarded, together with the captured owner, to a static method on that class.
 */
package app.camera;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.SurfaceViewImplementation;

public final class SurfaceViewSurfaceProvider implements Preview.SurfaceProvider {
    public final SurfaceViewImplementation owner;

    public SurfaceViewSurfaceProvider(SurfaceViewImplementation owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        SurfaceViewImplementation.b(owner, request);
    }
}
