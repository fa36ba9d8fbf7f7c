package app.camera.adapter;

import androidx.camera.core.ProcessingSurface;

/**
 * Defers a call of ProcessingSurface.c on one surface until the Runnable is run.
 */
public final class ProcessingSurfaceTask implements Runnable {
    public final ProcessingSurface surface;

    public ProcessingSurfaceTask(ProcessingSurface surface) {
        this.surface = surface;
    }

    @Override
    public final void run() {
        ProcessingSurface.c(surface);
    }
}
