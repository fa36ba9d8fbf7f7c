/*
 * Stateless callback, shared through one instance, that calls onKeysLoaded on each
 * SessionEventListener the dispatcher hands it.
 */
package app.drm.listeners;

import events.ListenerDispatcher.EventCallback;

public final class KeysLoadedListener implements EventCallback {
    public static final KeysLoadedListener instance = new KeysLoadedListener();
    @Override
    public final void onEvent(Object listener) {
        ((SessionEventListener) listener).onKeysLoaded();
    }
}
