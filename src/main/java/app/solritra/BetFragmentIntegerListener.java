/*
 * Adapts a ResultCallback to BetFragment.onIntegerResult by casting the payload to Integer. A null
 * payload passes the cast, but any other type throws ClassCastException before the handler runs.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

import callback.ResultCallback;

public final class BetFragmentIntegerListener implements ResultCallback {
    public final BetFragment fragment;

    public BetFragmentIntegerListener(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        BetFragment.onIntegerResult(this.fragment, success, (Integer) data);
    }
}
