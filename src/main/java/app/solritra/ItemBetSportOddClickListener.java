/*
 * Click listener that fixes an odd, its OddsMap, a match, an odd type string and three ints at
 * construction, then on click passes them with the view to ItemBetSportFragment.clickOneX21stDraw.
 * All eight values are final, so one listener instance always reports the same selection, and
 * different row data needs a new listener.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.OddsMap;
import com.milavia.ninelive.games.ui.ItemBetSportFragment;

/**
 * Lambda adapter for ItemBetSportFragment.clickOneX21stDraw(OddBean, int, OddsMap, String, int, int, MatchBean, View)
 */
public final class ItemBetSportOddClickListener implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean odd;
    public final int index;
    public final OddsMap oddsMap;
    public final String oddType;
    public final int position;
    public final int count;
    public final MatchBean match;

    public ItemBetSportOddClickListener(ItemBetSportFragment fragment, OddBean odd, int index,
                                        OddsMap oddsMap, String oddType, int position, int count,
                                        MatchBean match) {
        this.fragment = fragment;
        this.odd = odd;
        this.index = index;
        this.oddsMap = oddsMap;
        this.oddType = oddType;
        this.position = position;
        this.count = count;
        this.match = match;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the parameters of clickOneX21stDraw. index, position and
        // count are all int, so swapping them still compiles but passes the wrong values.
        ItemBetSportFragment.clickOneX21stDraw(fragment, odd, index, oddsMap, oddType, position, count, match, view);
    }
}
