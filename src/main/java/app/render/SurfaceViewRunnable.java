/*
 * Holds a SphericalGLSurfaceView and, when run, calls the view's static method a with it, so the
 * call can be posted as a Runnable.
 */
package app.render;

import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;

public final class SurfaceViewRunnable
implements Runnable {
    public final SphericalGLSurfaceView surfaceView;

    public SurfaceViewRunnable(SphericalGLSurfaceView sphericalGLSurfaceView) {
        this.surfaceView = sphericalGLSurfaceView;
    }

    @Override
    public final void run() {
        SphericalGLSurfaceView.a(this.surfaceView);
    }
}
