/*
 * Defers closing one ImageReaderProxy until the Runnable runs, so the close happens on whichever
 * thread runs it.
 */
package app.camera.adapter;

import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageReaderCloseTask implements Runnable {
    public final ImageReaderProxy reader;

    public ImageReaderCloseTask(ImageReaderProxy reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        reader.close();
    }
}
