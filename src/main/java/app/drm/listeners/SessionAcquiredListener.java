/*
 * Stateless callback, shared through one instance, that calls onSessionAcquired on each
 * SessionEventListener the dispatcher hands it.
 */
package app.drm.listeners;

import events.ListenerDispatcher.EventCallback;

public final class SessionAcquiredListener implements EventCallback {
    public static final SessionAcquiredListener instance = new SessionAcquiredListener();
    @Override
    public final void onEvent(Object listener) {
        ((SessionEventListener) listener).onSessionAcquired();
    }
}
