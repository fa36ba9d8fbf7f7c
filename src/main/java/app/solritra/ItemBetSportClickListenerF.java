/*
 * Stateless listener reused through INSTANCE that calls ItemBetSportFragment.noopLockClick2 with
 * the clicked View on every click.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ItemBetSportFragment;

public final class ItemBetSportClickListenerF implements View.OnClickListener {
    public static final ItemBetSportClickListenerF INSTANCE = new ItemBetSportClickListenerF();

    @Override
    public final void onClick(View view) {
        ItemBetSportFragment.noopLockClick2(view);
    }
}
