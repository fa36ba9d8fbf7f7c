/*
 * Declares callbacks for a count change, the end of view setup, and an active-state change.
 */
package app.live.player;

import android.view.View;

public interface PlayerCallback {
    void onCountChanged(int count, boolean enable);

    void onInitComplete(View view);

    void onStateChanged(boolean active, int state);
}
