/*
 * Stateless reader listener that passes each reader reporting an available image straight to
 * ImageCapture.i.
 */
package app.camera.adapter;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageCaptureProxyListener implements ImageReaderProxy.OnImageAvailableListener {
    /**
     * One shared instance serves every reader, since nothing is stored.
     */
    public static final ImageCaptureProxyListener INSTANCE = new ImageCaptureProxyListener();

    @Override
    public final void onImageAvailable(ImageReaderProxy reader) {
        ImageCapture.i(reader);
    }
}
