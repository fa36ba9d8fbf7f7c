/*
 * Defers a call of VideoCapture.a with a flag and a MediaCodec, both fixed at construction,
 * passing the flag first.
 */
package app.camera.adapter;

import android.media.MediaCodec;

import androidx.camera.core.VideoCapture;

public final class VideoCaptureCodecTask implements Runnable {
    /**
     * Copied as a primitive, so its value is frozen at construction.
     */
    public final boolean enabled;
    public final MediaCodec codec;

    public VideoCaptureCodecTask(boolean enabled, MediaCodec codec) {
        this.enabled = enabled;
        this.codec = codec;
    }

    @Override
    public final void run() {
        VideoCapture.a(enabled, codec);
    }
}
