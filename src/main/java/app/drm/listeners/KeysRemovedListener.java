/*
 * Stateless callback, shared through one instance, that calls onKeysRemoved on each
 * SessionEventListener the dispatcher hands it.
 */
package app.drm.listeners;

import events.ListenerDispatcher.EventCallback;

public final class KeysRemovedListener implements EventCallback {
    public static final KeysRemovedListener instance = new KeysRemovedListener();
    @Override
    public final void onEvent(Object listener) {
        ((SessionEventListener) listener).onKeysRemoved();
    }
}
