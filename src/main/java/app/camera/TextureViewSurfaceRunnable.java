/*
 * Captures a TextureViewImplementation, a Surface and a CompletionCallback so that a static method
 * on the implementation can later be called with all three, when an executor runs this Runnable.
 */
package app.camera;

import android.view.Surface;

import androidx.camera.view.TextureViewImplementation;

import app.concurrent.CompletionCallback;

public final class TextureViewSurfaceRunnable implements Runnable {
    public final TextureViewImplementation owner;
    public final Surface surface;
    public final CompletionCallback callback;

    public TextureViewSurfaceRunnable(TextureViewImplementation owner, Surface surface, CompletionCallback callback) {
        this.owner = owner;
        this.surface = surface;
        this.callback = callback;
    }

    @Override
    public void run() {
        TextureViewImplementation.a(owner, surface, callback);
    }
}
