/*
 * Routes a ResultCallback outcome for one bet id to BetFragment.onStringCallbackResult, using the
 * fragment and id captured when the callback was created.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

import callback.ResultCallback;

/**
 * Lambda adapter for BetFragment.onStringCallbackResult(long, boolean, String)
 */
public final class BetFragmentStringCallback implements ResultCallback {
    public final BetFragment betFragment;
    public final long betId;

    public BetFragmentStringCallback(BetFragment betFragment, long betId) {
        this.betFragment = betFragment;
        this.betId = betId;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // The result is cast to String, so only a String or null is accepted.
        BetFragment.onStringCallbackResult(betFragment, betId, success, (String) result);
    }
}
