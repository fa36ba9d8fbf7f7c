/*
 * Receives BetTypeAdapter type clicks and passes the item index and the type value, in that order,
 * to BetTypeFragment.selectTypeItem along with the captured fragment.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.BetTypeAdapter;
import com.milavia.ninelive.games.ui.BetTypeFragment;

public final class BetTypeAdapterSelectListener implements BetTypeAdapter.OnTypeClickListener {
    public final BetTypeFragment fragment;

    public BetTypeAdapterSelectListener(BetTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTypeSelected(int index, int type) {
        BetTypeFragment.selectTypeItem(this.fragment, index, type);
    }
}
