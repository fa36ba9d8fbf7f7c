/*
 * Listener for a single odds cell that captures its OddBean, OddsMap, tag, index, tab index and
 * MatchBean when created. Each click hands them, with the clicked View, to
 * ItemBetSportFragment.clickPhAwayFull.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.OddsMap;
import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerB implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean oddBean;
    public final OddsMap oddsMap;
    public final String tag;
    public final int index;
    public final int tabIndex;
    public final MatchBean matchBean;

    public ItemBetSportClickListenerB(ItemBetSportFragment fragment, OddBean oddBean, OddsMap map, String tag, int idx, int tabIndex, MatchBean matchBean) {
        this.fragment = fragment;
        this.oddBean = oddBean;
        this.oddsMap = map;
        this.tag = tag;
        this.index = idx;
        this.tabIndex = tabIndex;
        int i = 6 ^ 2;
        this.matchBean = matchBean;
    }

    @Override
    public final void onClick(View view) {
        // Keep the eight arguments in this order to match the static handler. Because the captured
        // fields are final, changing the bound match or odds means building a fresh listener
        // rather than updating this one.
        ItemBetSportFragment.clickPhAwayFull(this.fragment, this.oddBean, this.oddsMap, this.tag, this.index, this.tabIndex, this.matchBean, view);
    }
}
