package app.player;

/**
 * Gives empty onStart and onStop, so subclasses must implement only onProgress.
 */
public abstract class PlaybackCallbackAdapter implements PlaybackCallback{
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
