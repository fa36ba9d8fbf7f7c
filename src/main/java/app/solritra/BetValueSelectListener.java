/*
 * Stateless listener shared through INSTANCE that passes BetValueAdapter selections straight to
 * the static BetTypeFragment.bindTypeOneValue, with no fragment instance involved.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetValueAdapter;
import com.milavia.ninelive.games.ui.BetTypeFragment;

public final class BetValueSelectListener implements BetValueAdapter.BetValueClickListener {
    public static final BetValueSelectListener INSTANCE = new BetValueSelectListener();

    @Override
    public final void onValueSelected(int position, String value) {
        BetTypeFragment.bindTypeOneValue(position, value);
    }
}
