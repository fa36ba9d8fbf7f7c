/*
 * Shared stateless callback that casts the payload to Integer and forwards it to
 * SportsMainFragment.AutoRefreshTimer.ignoreBalanceBoxed. A payload of any other type throws
 * ClassCastException.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.SportsMainFragment;

import callback.ResultCallback;

public final class SportsMainIntegerListener implements ResultCallback {
    public static final SportsMainIntegerListener INSTANCE = new SportsMainIntegerListener();

    @Override
    public final void onResult(boolean success, Object data) {
        SportsMainFragment.AutoRefreshTimer.ignoreBalanceBoxed(success, (Integer) data);
    }
}
