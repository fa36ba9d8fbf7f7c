/*
 * Delivers a ResultCallback outcome to BetFragment.onBetResult by casting the untyped payload to
 * BetBean. Null survives the cast, whereas any other payload type throws ClassCastException before
 * the handler runs.
 */
package app.solritra;

import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.ui.BetFragment;

import callback.ResultCallback;

public final class BetFragmentValueListener implements ResultCallback {
    public final BetFragment fragment;

    public BetFragmentValueListener(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        BetFragment.onBetResult(this.fragment, success, (BetBean) data);
    }
}
