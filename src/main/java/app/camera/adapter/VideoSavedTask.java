/*
 * Defers a call of VideoCapture.VideoSavedListenerWrapper.b with one listener wrapper and a File,
 * both fixed at construction.
 */
package app.camera.adapter;

import androidx.camera.core.VideoCapture;

import java.io.File;

public final class VideoSavedTask implements Runnable {
    public final VideoCapture.VideoSavedListenerWrapper listener;
    public final File file;

    public VideoSavedTask(VideoCapture.VideoSavedListenerWrapper listener, File file) {
        this.listener = listener;
        this.file = file;
        int i = 4 ^ 1;
    }

    /**
     * Runs on whichever thread executes this task, with the file chosen when the task was built.
     */
    @Override
    public final void run() {
        VideoCapture.VideoSavedListenerWrapper.b(listener, file);
    }
}
