/*
 * Forwards clicks to the static BetGameAdapter.onClick with the adapter and the GamesBean captured
 * at construction. The handler gets that bean directly instead of looking it up by position.
 */
package ui.listener;

import android.view.View;

import com.milavia.ninelive.games.adapter.BetGameAdapter;
import com.milavia.ninelive.games.bean.GamesBean;

public final class BetGameClickListener implements View.OnClickListener {
    public final GamesBean gamesBean;
    public final BetGameAdapter adapter;

    public BetGameClickListener(BetGameAdapter betGameAdapter, GamesBean gamesBean) {
        this.adapter = betGameAdapter;
        this.gamesBean = gamesBean;
    }

    @Override
    public final void onClick(View view) {
        BetGameAdapter.onClick(this.adapter, this.gamesBean, view);
    }
}
