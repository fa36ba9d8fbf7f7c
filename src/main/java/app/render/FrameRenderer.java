/*
 * Draws video frames from a SurfaceTexture bound to an external GL texture. A frame-available
 * callback only raises a flag. drawFrame, on the GL thread, consumes that flag, latches the new
 * image and uses the frame's timestamp for two lookups: orientation data recorded by
 * onFrameRendered, and the projection queued by updateProjection. onFrameRendered records release
 * time against presentation time and feeds the format to updateProjection, which queues a new
 * Projection only when the stereo mode or the projection bytes change. createSurfaceTexture must
 * run on the GL thread before any drawFrame.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.orientation.ProjectionListener;
import app.projection.OrientationListener;
import app.projection.OrientationTracker;
import app.projection.Projection;
import app.projection.ProjectionParser;
import app.util.GlUtil;
import app.util.TimedValueQueue;

public final class FrameRenderer
implements OrientationListener,
ProjectionListener {
    /**
     * Volatile because setDefaultStereoMode may write it from another thread; updateProjection
     * uses it whenever the incoming mode is -1.
     */
    public volatile int defaultStereoMode = 0;
    public final AtomicBoolean frameAvailable = new AtomicBoolean();
    /**
     * Starts true so that the first latched frame begins from an identity texture matrix; reset()
     * raises it again.
     */
    public final AtomicBoolean matrixResetPending = new AtomicBoolean(true);
    public final float[] mvpMatrix = new float[16];
    @Nullable
    public byte[] projectionData;
    public final OrientationTracker orientationTracker = new OrientationTracker();
    /**
     * Keyed by release time in nanoseconds, as passed to updateProjection.
     */
    public final TimedValueQueue<Projection> projections = new TimedValueQueue();
    /**
     * -1 means no mode has been recorded yet, so the first updateProjection compares against it.
     */
    public int lastStereoMode = -1;
    public SurfaceTexture surfaceTexture;
    public final TextureRenderer textureRenderer = new TextureRenderer();
    public int textureId;
    public final float[] textureMatrix = new float[16];
    /**
     * Maps release time in nanoseconds to presentation time in microseconds, filled by
     * onFrameRendered.
     */
    public final TimedValueQueue<Long> timestamps = new TimedValueQueue();

    private void markFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameAvailable.set(true);
    }

    @Override
    public void onOrientationChanged(long timestampUs, float[] rotation) {
        this.orientationTracker.update(timestampUs, rotation);
    }

    /**
     * Clears the timestamps and the orientation state and schedules an identity matrix; queued
     * projections are left as they are.
     */
    @Override
    public void reset() {
        this.timestamps.clear();
        this.orientationTracker.reset();
        this.matrixResetPending.set(true);
    }

    @Override
    public void onFrameRendered(long presentationTimeUs, long releaseTimeNs, Format format, @Nullable MediaFormat mediaFormat) {
        this.timestamps.add(releaseTimeNs, presentationTimeUs);
        this.updateProjection(format.t, format.s, releaseTimeNs);
    }

    public void drawFrame(float[] viewProjectionMatrix, boolean rightEye) {
        // 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared, to the grey set in
        // createSurfaceTexture.
        GLES20.glClear((int)16384);
        GlUtil.checkGlError();
        // compareAndSet consumes the flag exactly once. Several callbacks between draws cause a
        // single updateTexImage. With no new frame, the previous texture is drawn again.
        if (this.frameAvailable.compareAndSet(true, false)) {
            com.google.android.exoplayer2.util.a_2.e(this.surfaceTexture).updateTexImage();
            GlUtil.checkGlError();
            if (this.matrixResetPending.compareAndSet(true, false)) {
                Matrix.setIdentityM((float[])this.textureMatrix, (int)0);
            }
            long timestamp = this.surfaceTexture.getTimestamp();
            // Looks up the presentation time that onFrameRendered stored under this frame's
            // timestamp; orientation is applied only when a match is found.
            Long sampleTimestamp = this.timestamps.poll(timestamp);
            if (sampleTimestamp != null) {
                this.orientationTracker.applyOrientation(this.textureMatrix, sampleTimestamp);
            }
            // When no projection is found, textureRenderer keeps the one it was given last.
            Projection projection = this.projections.pollFloor(timestamp);
            if (projection != null) {
                this.textureRenderer.setProjection(projection);
            }
        }
        // Recomputed on every draw, even without a new frame, so a changed view matrix still takes
        // effect.
        Matrix.multiplyMM((float[])this.mvpMatrix, (int)0, (float[])viewProjectionMatrix, (int)0, (float[])this.textureMatrix, (int)0);
        this.textureRenderer.draw(this.textureId, this.mvpMatrix, rightEye);
    }

    /**
     * Needs a current GL context on the calling thread. The renderer and the texture must exist
     * before the SurfaceTexture is bound to textureId; the listener is attached last.
     */
    public SurfaceTexture createSurfaceTexture() {
        GLES20.glClearColor((float)0.5f, (float)0.5f, (float)0.5f, (float)1.0f);
        GlUtil.checkGlError();
        this.textureRenderer.init();
        GlUtil.checkGlError();
        this.textureId = GlUtil.createExternalTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceFrameListener(this));
        return this.surfaceTexture;
    }

    public void setDefaultStereoMode(int stereoMode) {
        this.defaultStereoMode = stereoMode;
    }

    /**
     * For example, with lastStereoMode still -1 and a default of 0, a call with null data and mode
     * -1 stores mode 0. Since 0 differs from -1, a default projection for mode 0 is queued at
     * timeNs, and a second identical call returns early. Arrays.equals treats two nulls as equal.
     */
    public final void updateProjection(@Nullable byte[] newProjectionData, int stereoMode, long timeNs) {
        byte[] previousData = this.projectionData;
        int previousStereoMode = this.lastStereoMode;
        this.projectionData = newProjectionData;
        // The fields are updated before the comparison, so the stored state is current even when
        // nothing is queued.
        this.lastStereoMode = stereoMode == -1 ? this.defaultStereoMode : stereoMode;
        if (previousStereoMode == this.lastStereoMode && Arrays.equals(previousData, this.projectionData)) {
            return;
        }
        Projection projection = null;
        byte[] currentData = this.projectionData;
        if (currentData != null) {
            projection = ProjectionParser.parse(currentData, this.lastStereoMode);
        }
        // 无法解析或不支持的投影数据时使用默认投影
        if (projection == null || !TextureRenderer.isValidProjection(projection)) {
            projection = Projection.createDefault(this.lastStereoMode);
        }
        this.projections.add(timeNs, projection);
    }

    /**
     * Lets SurfaceFrameListener reach the private markFrameAvailable. The atomic flag allows this
     * to run on a callback thread other than the one calling drawFrame.
     */
    public static void handleFrameAvailable(FrameRenderer frameRenderer, SurfaceTexture surfaceTexture) {
        frameRenderer.markFrameAvailable(surfaceTexture);
    }
}
