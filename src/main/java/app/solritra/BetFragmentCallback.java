/*
 * Carries a BetFragment and a bet id into a ResultCallback. When the result arrives, it hands
 * both, with the success flag, to BetFragment.onCallbackResult.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

import callback.ResultCallback;

/**
 * Lambda adapter for BetFragment.onCallbackResult(long, boolean, String)
 */
public final class BetFragmentCallback implements ResultCallback {
    public final BetFragment betFragment;
    public final long betId;

    public BetFragmentCallback(BetFragment betFragment, long betId) {
        this.betFragment = betFragment;
        this.betId = betId;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // result must be a String or null, otherwise the cast throws.
        BetFragment.onCallbackResult(betFragment, betId, success, (String) result);
    }
}
