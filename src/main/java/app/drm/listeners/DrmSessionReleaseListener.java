/*
 * Release callback bound to one DefaultDrmSessionManager; each released session is passed together
 * with that manager to DefaultDrmSessionManager.e.
 */
package app.drm.listeners;

import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

public final class DrmSessionReleaseListener implements DefaultDrmSession.b_2 {
    /**
     * Fixed at construction, so every release this callback reports goes to the same manager.
     */
    public final DefaultDrmSessionManager sessionManager;

    public DrmSessionReleaseListener(DefaultDrmSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void a(DefaultDrmSession session) {
        DefaultDrmSessionManager.e(sessionManager, session);
    }
}
