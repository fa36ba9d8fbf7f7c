/*
 * Stateless shared INSTANCE that forwards each clicked View to the static
 * SportsMainFragment.invokeIgnoreView.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainClickListenerE implements View.OnClickListener {
    public static final SportsMainClickListenerE INSTANCE = new SportsMainClickListenerE();

    @Override
    public final void onClick(View view) {
        SportsMainFragment.invokeIgnoreView(view);
    }
}
