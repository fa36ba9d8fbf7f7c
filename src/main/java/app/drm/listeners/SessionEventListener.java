/*
 * Five callbacks a session reports to: acquisition, keys loaded, keys restored, keys removed, and
 * errors.
 */
package app.drm.listeners;

public interface SessionEventListener {

    void onSessionAcquired();

    void onKeysRestored();

    void onKeysLoaded();

    void onSessionError(Exception exception);

    void onKeysRemoved();
}
