/*
 * Holds a BetFragment, a bet id, a label and a parameter map until a ResultCallback fires. It then
 * passes them, with the success flag and result, to BetFragment.onMapCallbackResult.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

import java.util.Map;

import callback.ResultCallback;

/**
 * Lambda adapter for BetFragment.onMapCallbackResult(long, String, Map, boolean, Integer)
 */
public final class BetFragmentMapCallback implements ResultCallback {
    public final BetFragment betFragment;
    public final long betId;
    public final String label;
    /**
     * The constructor stores the caller's map by reference, so changes made to it after
     * construction are visible when the callback runs.
     */
    public final Map params;

    public BetFragmentMapCallback(BetFragment betFragment, long betId, String label, Map params) {
        this.betFragment = betFragment;
        this.betId = betId;
        this.label = label;
        this.params = params;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // result is cast to Integer; a non-Integer value throws ClassCastException.
        BetFragment.onMapCallbackResult(betFragment, betId, label, params, success, (Integer) result);
    }
}
