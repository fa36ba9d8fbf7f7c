/*
 * Binds one BetFragment and one BetBean to a ResultCallback, so a later result reaches
 * BetFragment.onBetCallbackResult with that bet attached.
 */
package app.solritra;

import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.ui.BetFragment;

import callback.ResultCallback;

/**
 * Lambda adapter for BetFragment.onBetCallbackResult(BetBean, boolean, Integer)
 */
public final class BetFragmentBetCallback implements ResultCallback {
    public final BetFragment betFragment;
    public final BetBean bet;

    public BetFragmentBetCallback(BetFragment betFragment, BetBean bet) {
        this.betFragment = betFragment;
        this.bet = bet;
    }

    @Override
    public final void onResult(boolean success, Object result) {
        // The cast requires result to be an Integer or null; any other type throws
        // ClassCastException before the fragment is reached.
        BetFragment.onBetCallbackResult(betFragment, bet, success, (Integer) result);
    }
}
