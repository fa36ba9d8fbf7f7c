package listener;

/**
 * The player's event callback with every event ignored; a caller overrides the events it wants.
 */
public class SimpleVideoCallback {

    /** Playback of the url is being prepared. */
    public void onStartPrepared(String url, Object... objects) {
    }

    /** The url played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** The player went full screen. */
    public void onEnterFullscreen(String url, Object... objects) {
    }
}
