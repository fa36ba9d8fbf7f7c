package app.drm.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Utility class for managing DRM sessions.
 */
public final class DrmSessionUtil {

    /**
     * Swaps one session reference for another, acquiring the new session before releasing
     * the old one.
     *
     * @param oldSession The old session.
     * @param newSession The new session.
     */
    public static <T extends CryptoObject> void replaceSession(
            @Nullable DrmSession<T> oldSession, @Nullable DrmSession<T> newSession) {
        // The same reference, both null included, needs no change: an acquire followed by a
        // release would cancel out.
        if (oldSession == newSession) {
            // Nothing to do.
            return;
        }
        // Acquire comes first so the new session is held before the old one is given up; a null on
        // either side means no session there.
        if (newSession != null) {
            newSession.acquire();
        }
        if (oldSession != null) {
            oldSession.release();
        }
    }

}
