package listener;

import android.view.View;

/**
 * Told when the player's screen lock is turned on or off.
 */
public interface LockStateListener {
    void onLockStateChanged(View view, boolean lockState);
}
