/*
 * Postpones a call to issueImageCaptureRequests on the held ImageCapture until the Runnable is
 * run.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;

public final class ImageCaptureIssueTask implements Runnable {
    public final ImageCapture capture;

    public ImageCaptureIssueTask(ImageCapture capture) {
        this.capture = capture;
    }

    @Override
    public final void run() {
        capture.issueImageCaptureRequests();
    }
}
