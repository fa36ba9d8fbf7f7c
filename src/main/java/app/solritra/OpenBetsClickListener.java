/*
 * Click listener that forwards each click and its view to OpenBetsFragment.invokeReset for the
 * fragment supplied at construction.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.OpenBetsFragment;

/**
 * Lambda adapter for OpenBetsFragment.invokeReset(View)
 */
public final class OpenBetsClickListener implements View.OnClickListener {
    public final OpenBetsFragment fragment;

    public OpenBetsClickListener(OpenBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OpenBetsFragment.invokeReset(fragment, view);
    }
}
