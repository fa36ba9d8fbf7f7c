/*
 * Stateless listener exposed as INSTANCE that sends the clicked View to the static
 * ItemBetSportFragment.noopLockClick4.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerI implements View.OnClickListener {
    public static final ItemBetSportClickListenerI INSTANCE = new ItemBetSportClickListenerI();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick4(view);
    }
}
