/*
 * Captures a TextureViewImplementation and a SurfaceRequest so that the pair can later be passed
 * to a static method of TextureViewImplementation, on whatever executor runs this Runnable.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.TextureViewImplementation;

public final class TextureViewRequestRunnable implements Runnable {
    public final TextureViewImplementation owner;
    public final SurfaceRequest request;

    public TextureViewRequestRunnable(TextureViewImplementation owner, SurfaceRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        TextureViewImplementation.b(owner, request);
    }
}
