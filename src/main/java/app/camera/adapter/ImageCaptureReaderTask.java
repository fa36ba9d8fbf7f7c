/*
 * Defers a call of ImageCapture.b on one reader, captured at construction, until the Runnable
 * runs.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageCaptureReaderTask implements Runnable {
    public final ImageReaderProxy reader;

    public ImageCaptureReaderTask(ImageReaderProxy reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        ImageCapture.b(reader);
    }
}
