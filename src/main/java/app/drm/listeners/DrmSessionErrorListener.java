/*
 * Event callback that carries one exception and, when dispatched, passes it with the listener to
 * DefaultDrmSession.e.
 */
package app.drm.listeners;

import com.google.android.exoplayer2.drm.DefaultDrmSession;

import events.ListenerDispatcher.EventCallback;

public final class DrmSessionErrorListener implements EventCallback {
    public final Exception exception;

    public DrmSessionErrorListener(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void onEvent(Object listener) {
        // The cast throws ClassCastException unless the dispatcher passes a SessionEventListener.
        DefaultDrmSession.e(exception, (SessionEventListener) listener);
    }
}
