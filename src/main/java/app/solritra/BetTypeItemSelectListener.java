/*
 * Stateless listener shared through INSTANCE that forwards BetFourAdapter value clicks to the
 * static BetTypeFragment.bindTypeFour62. It holds and passes no fragment reference.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetFourAdapter;
import com.milavia.ninelive.games.ui.BetTypeFragment;

public final class BetTypeItemSelectListener implements BetFourAdapter.OnBetValueClickListener {
    public static final BetTypeItemSelectListener INSTANCE = new BetTypeItemSelectListener();

    @Override
    public final void onValueClick(int index, String title) {
        BetTypeFragment.bindTypeFour62(index, title);
    }
}
