/*
 * Turns BetGameAdapter's game-click callback into a call to the static
 * BetGameFragment.handleBetSelected. The clicked GamesBean is passed unchanged, together with the
 * fragment given at construction.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetGameAdapter;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.ui.BetGameFragment;

public final class BetGameSelectListener implements BetGameAdapter.OnBetGameClickListener {
    public final BetGameFragment fragment;

    public BetGameSelectListener(BetGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGameClick(GamesBean game) {
        BetGameFragment.handleBetSelected(this.fragment, game);
    }
}
