/*
 * Passes a ResultCallback outcome to BetSportFragment.invokeBalanceResult for the stored fragment,
 * after casting the result to Double.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetSportFragment;

import callback.ResultCallback;

/**
 * Lambda adapter for BetSportFragment.invokeBalanceResult(boolean, Double)
 */
public final class BetSportDoubleCallback implements ResultCallback {
    public final BetSportFragment sportFragment;

    public BetSportDoubleCallback(BetSportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // A non-Double result throws ClassCastException here; null passes through.
        BetSportFragment.invokeBalanceResult(sportFragment, success, (Double) result);
    }
}
