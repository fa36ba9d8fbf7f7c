/*
 * Stateless scan-completion callback shared through INSTANCE. When a media scan finishes, it calls
 * the no-argument static PictureExternalPreviewActivity.A0.
 */
package app.picture.listeners;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureMediaScannerConnection;

public final class MediaScanFinishListener implements PictureMediaScannerConnection.ScanListener {
    public static final MediaScanFinishListener INSTANCE = new MediaScanFinishListener();

    @Override
    public final void onScanFinish() {
        PictureExternalPreviewActivity.A0();
    }
}
