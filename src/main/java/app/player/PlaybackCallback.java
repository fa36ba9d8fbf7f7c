package app.player;

/**
 * Callback contract for playback start, integer progress updates and stop.
 */
public interface PlaybackCallback {

    void onStart();

    void onProgress(int progress);

    void onStop();

}
