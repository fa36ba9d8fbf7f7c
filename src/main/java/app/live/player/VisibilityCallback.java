/*
 * Adapts a ResultCallback to LivePlayerManager, passing each result's success flag on to show or
 * hide the player view.
 */
package app.live.player;

import callback.ResultCallback;

public final class VisibilityCallback implements ResultCallback {
    public final LivePlayerManager manager;

    public VisibilityCallback(LivePlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(boolean successful, Object result) {
        // The cast throws ClassCastException if result is neither null nor an Integer.
        LivePlayerManager.applyVisibility(this.manager, successful, (Integer) result);
    }
}
