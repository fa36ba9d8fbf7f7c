/*
 * Shared, stateless INSTANCE forwarding each click's View to the static
 * ItemBetSportFragment.noopLockClick3, with no fragment reference.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerG implements View.OnClickListener {
    public static final ItemBetSportClickListenerG INSTANCE = new ItemBetSportClickListenerG();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick3(view);
    }
}
