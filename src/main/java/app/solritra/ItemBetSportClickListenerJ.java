/*
 * Single reusable INSTANCE with no fields; each click forwards its View to
 * ItemBetSportFragment.noopLockClick5.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerJ implements View.OnClickListener {
    public static final ItemBetSportClickListenerJ INSTANCE = new ItemBetSportClickListenerJ();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick5(view);
    }
}
