/*
 * Single shared INSTANCE holding no state; each click goes to the static
 * ItemBetSportFragment.noopMoreClick with the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerE implements View.OnClickListener {
    public static final ItemBetSportClickListenerE INSTANCE = new ItemBetSportClickListenerE();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopMoreClick(view);
    }
}
