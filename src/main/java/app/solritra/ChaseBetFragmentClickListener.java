/*
 * Sends each click to ChaseBetFragment.handleCloseClick along with the fragment held in this
 * listener, so the click logic stays inside the fragment class.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.ChaseBetFragment;

public final class ChaseBetFragmentClickListener implements View.OnClickListener {
    public final ChaseBetFragment fragment;

    public ChaseBetFragmentClickListener(ChaseBetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChaseBetFragment.handleCloseClick(this.fragment, view);
    }
}
