package app.camera.adapter;

import android.view.Surface;

/**
 * Defers Surface.release on one Android Surface, so the release runs on whichever thread runs the
 * task.
 */
public final class SurfaceReleaseTask implements Runnable {
    public final Surface surface;

    public SurfaceReleaseTask(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final void run() {
        surface.release();
    }
}
