/*
 * Defers a call of Preview.a on one Preview instance until the Runnable runs.
 */
package app.camera.adapter;

import androidx.camera.core.Preview;

public final class PreviewReleaseTask implements Runnable {
    public final Preview preview;

    public PreviewReleaseTask(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final void run() {
        Preview.a(preview);
    }
}
