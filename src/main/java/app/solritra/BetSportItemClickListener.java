/*
 * Click listener for a single odd in a sport bet list. It holds the fragment, odd, odds map,
 * string, two indexes and match captured at construction, and on click passes them all, plus the
 * clicked view, to ItemBetSportFragment's static onOddClick.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.OddsMap;
import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class BetSportItemClickListener implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean oddBean;
    public final OddsMap oddsMap;
    public final String str;
    public final int position;
    public final int index;
    public final MatchBean matchBean;

    /**
     * The constructor's i and i2 become position and index, and are passed to onOddClick in that
     * order, after str and before matchBean.
     */
    public BetSportItemClickListener(ItemBetSportFragment itemBetSportFragment, OddBean oddBean, OddsMap oddsMap, String str, int i, int i2, MatchBean matchBean) {
        this.fragment = itemBetSportFragment;
        this.oddBean = oddBean;
        this.oddsMap = oddsMap;
        this.str = str;
        this.position = i;
        this.index = i2;
        this.matchBean = matchBean;
    }

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.onOddClick(this.fragment, this.oddBean, this.oddsMap, this.str, this.position, this.index, this.matchBean, view);
    }
}
