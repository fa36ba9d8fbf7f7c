/*
 * Passes each click to ItemBetSportFragment.clickMore, supplying the fragment captured at
 * construction and the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerC implements View.OnClickListener {
    public final ItemBetSportFragment fragment;

    public ItemBetSportClickListenerC(ItemBetSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.clickMore(this.fragment, view);
    }
}
