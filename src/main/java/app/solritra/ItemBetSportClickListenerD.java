/*
 * Stateless shared INSTANCE that forwards clicks to the static
 * ItemBetSportFragment.noopLockClick12 with just the clicked View.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerD implements View.OnClickListener {
    public static final ItemBetSportClickListenerD INSTANCE = new ItemBetSportClickListenerD();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick12(view);
    }
}
