/*
 * Lets a TextureViewImplementation act as a CameraX preview surface provider: each surface request
 * is forwarded, together with the captured owner, to a static method on that class.
 */
package app.camera;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.TextureViewImplementation;

public final class TextureViewSurfaceProvider implements Preview.SurfaceProvider {
    public final TextureViewImplementation owner;

    public TextureViewSurfaceProvider(TextureViewImplementation owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        TextureViewImplementation.c(owner, request);
    }
}
