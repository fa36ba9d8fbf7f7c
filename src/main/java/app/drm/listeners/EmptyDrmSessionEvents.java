/*
 * Two static methods that accept a SessionEventListener and do nothing with it.
 */
package app.drm.listeners;

public final class EmptyDrmSessionEvents {
    public static void noOpSessionAcquired(SessionEventListener obj) {
    }

    public static void noOpSessionReleased(SessionEventListener obj) {
    }
}
