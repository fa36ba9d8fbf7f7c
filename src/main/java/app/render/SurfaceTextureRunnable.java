/*
 * Captures a SphericalGLSurfaceView and a SurfaceTexture; run passes both to the view's static
 * method b. Being a Runnable, the call can be posted to a Handler or an executor and happens only
 * when run executes.
 */
package app.render;

import android.graphics.SurfaceTexture;

import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;

public final class SurfaceTextureRunnable
implements Runnable {
    public final SphericalGLSurfaceView surfaceView;
    public final SurfaceTexture glesSurfaceTexture;

    public SurfaceTextureRunnable(SphericalGLSurfaceView sphericalGLSurfaceView, SurfaceTexture surfaceTexture) {
        this.surfaceView = sphericalGLSurfaceView;
        this.glesSurfaceTexture = surfaceTexture;
    }

    @Override
    public final void run() {
        SphericalGLSurfaceView.b(this.surfaceView, this.glesSurfaceTexture);
    }
}
