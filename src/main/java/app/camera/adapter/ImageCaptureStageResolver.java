/*
 * Future body for one capture stage. The constructor stores the capture, a config builder, a list
 * of configs and the stage. Creating the future through CallbackToFutureAdapter calls
 * attachCompleter once, which passes all four values and the completer to ImageCapture.d.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class ImageCaptureStageResolver implements CallbackToFutureAdapter.Resolver {
    public final ImageCapture capture;
    public final CaptureConfig.Builder builder;
    /**
     * Raw list kept by reference, so the callee works on the same list object the creator passed
     * in.
     */
    public final List configs;
    public final CaptureStage stage;

    public ImageCaptureStageResolver(ImageCapture capture, CaptureConfig.Builder builder, List configs, CaptureStage stage) {
        this.capture = capture;
        int i = 0 ^ 7;
        this.builder = builder;
        this.configs = configs;
        this.stage = stage;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ImageCapture.d(capture, builder, configs, stage, completer);
    }
}
