/*
 * Implements BetTitleAdapter's title-click callback by passing the selected index, unchanged, to
 * BetFragment.handleTitleSelected for the fragment captured at construction.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetTitleAdapter;
import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentTitleSelectListener implements BetTitleAdapter.OnTitleItemClickListener {
    public final BetFragment fragment;

    public BetFragmentTitleSelectListener(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTitleSelected(int index) {
        BetFragment.handleTitleSelected(this.fragment, index);
    }
}
