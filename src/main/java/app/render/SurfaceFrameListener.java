/*
 * Forwards each SurfaceTexture frame-available callback to its FrameRenderer through the static
 * handleFrameAvailable, which flags a new frame for the next drawFrame.
 */
package app.render;

import android.graphics.SurfaceTexture;

public final class SurfaceFrameListener
implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameRenderer renderer;

    public SurfaceFrameListener(FrameRenderer frameRenderer) {
        this.renderer = frameRenderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        FrameRenderer.handleFrameAvailable(this.renderer, surfaceTexture);
    }
}
