/*
 * Event callback holding one MissingSchemeDataException; on dispatch it passes that exception and
 * the listener, cast to SessionEventListener, to DefaultDrmSessionManager.f.
 */
package app.drm.listeners;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import events.ListenerDispatcher.EventCallback;

public final class MissingSchemeDataListener implements EventCallback {
    public final DefaultDrmSessionManager.MissingSchemeDataException missingSchemeDataException;

    public MissingSchemeDataListener(DefaultDrmSessionManager.MissingSchemeDataException exception) {
        this.missingSchemeDataException = exception;
    }

    @Override
    public final void onEvent(Object listener) {
        // The field is final, so this local always holds the same exception given to the
        // constructor.
        DefaultDrmSessionManager.MissingSchemeDataException exception = this.missingSchemeDataException;
        int flags = 1 | 2;
        // A listener that is not a SessionEventListener throws ClassCastException here, before the
        // call runs.
        DefaultDrmSessionManager.f(exception, (SessionEventListener) listener);
    }
}
