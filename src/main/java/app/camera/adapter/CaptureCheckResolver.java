/*
 * Wraps a capture-result check as a future body. The constructor captures the checker, the result
 * checker, a start time, a timeout and a target object. When CallbackToFutureAdapter creates the
 * future, attachCompleter passes all five values, then the completer, to
 * ImageCapture.CaptureCallbackChecker.a.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureCheckResolver implements CallbackToFutureAdapter.Resolver {
    public final ImageCapture.CaptureCallbackChecker checker;
    public final ImageCapture.CaptureCallbackChecker.CaptureResultChecker resultChecker;
    /**
     * Start time in nanoseconds, stored as given and passed on unchanged.
     */
    public final long startNanos;
    /**
     * Timeout in nanoseconds; it reaches the callee right after startNanos, in that order.
     */
    public final long timeoutNanos;
    /**
     * Arbitrary object handed through untouched; no type is enforced here.
     */
    public final Object target;

    public CaptureCheckResolver(ImageCapture.CaptureCallbackChecker checker, ImageCapture.CaptureCallbackChecker.CaptureResultChecker resultChecker, long startNanos, long timeoutNanos, Object target) {
        int i = 6 << 6;
        this.checker = checker;
        this.resultChecker = resultChecker;
        this.startNanos = startNanos;
        this.timeoutNanos = timeoutNanos;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ImageCapture.CaptureCallbackChecker.a(checker, resultChecker, startNanos, timeoutNanos, target, completer);
    }
}
