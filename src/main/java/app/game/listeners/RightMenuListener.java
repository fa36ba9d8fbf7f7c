/*
 * Result callback capturing one RightMenuFragment and the MobileUniversalGameConfigs chosen when
 * it was built; on result it hands both, with the success flag and the result cast to Integer, to
 * RightMenuFragment.onJoinConfirmed.
 */
package app.game.listeners;

import com.milavia.ninelive.beans.MobileUniversalGameConfigs;
import com.milavia.ninelive.game.RightMenuFragment;

import callback.ResultCallback;

public final class RightMenuListener implements ResultCallback {
    public final RightMenuFragment rightMenuFragment;
    public final MobileUniversalGameConfigs menuConfigs;

    public RightMenuListener(RightMenuFragment fragment, MobileUniversalGameConfigs configs) {
        this.rightMenuFragment = fragment;
        this.menuConfigs = configs;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // A non-Integer result throws ClassCastException here; a null result passes through as
        // null.
        RightMenuFragment.onJoinConfirmed(rightMenuFragment, menuConfigs, success, (Integer) result);
    }
}
