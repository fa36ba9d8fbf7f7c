/*
 * Forwards BetValueAdapter selections, as an index and a value string, to
 * BetValueFragment.applyValue for the fragment captured at construction. The same callback
 * interface is implemented by BetValueSelectListener, which targets BetTypeFragment instead.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetValueAdapter;
import com.milavia.ninelive.games.ui.BetValueFragment;

public final class BetValueFragmentSelectListener implements BetValueAdapter.BetValueClickListener {
    public final BetValueFragment fragment;

    public BetValueFragmentSelectListener(BetValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueSelected(int index, String value) {
        BetValueFragment.applyValue(this.fragment, index, value);
    }
}
