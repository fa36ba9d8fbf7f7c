package com.google.android.exoplayer2.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for ExoPlayer 2's DummySurface (com.google.android.exoplayer2.video): an off-screen
 * surface a player renders to while no view shows it, backed by a SurfaceTexture.
 */
public final class DummySurface extends Surface {
    private final SurfaceTexture texture;

    private DummySurface(SurfaceTexture texture) {
        super(texture);
        this.texture = texture;
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface(new SurfaceTexture(0));
    }

    @Override
    public void release() {
        super.release();
        texture.release();
    }
}
