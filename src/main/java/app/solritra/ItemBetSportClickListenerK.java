/*
 * Shared stateless INSTANCE that hands each clicked View to the static
 * ItemBetSportFragment.noopLockClick6, without any fragment.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerK implements View.OnClickListener {
    public static final ItemBetSportClickListenerK INSTANCE = new ItemBetSportClickListenerK();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick6(view);
    }
}
