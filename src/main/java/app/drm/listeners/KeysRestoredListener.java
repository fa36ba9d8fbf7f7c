/*
 * Stateless callback, shared through one instance, that calls onKeysRestored on each
 * SessionEventListener the dispatcher hands it.
 */
package app.drm.listeners;

import events.ListenerDispatcher.EventCallback;

public final class KeysRestoredListener implements EventCallback {
    public static final KeysRestoredListener instance = new KeysRestoredListener();
    @Override
    public final void onEvent(Object listener) {
        ((SessionEventListener) listener).onKeysRestored();
    }
}
