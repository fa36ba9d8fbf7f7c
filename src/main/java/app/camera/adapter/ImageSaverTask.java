/*
 * Defers a call of ImageSaver.a with a saver and a Uri fixed at construction, until the Runnable
 * runs.
 */
package app.camera.adapter;

import android.net.Uri;

import androidx.camera.core.ImageSaver;

public final class ImageSaverTask implements Runnable {
    public final ImageSaver saver;
    public final Uri uri;

    public ImageSaverTask(ImageSaver saver, Uri uri) {
        this.saver = saver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        ImageSaver.a(saver, uri);
    }
}
