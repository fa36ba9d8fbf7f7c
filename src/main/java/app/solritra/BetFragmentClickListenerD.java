/*
 * Forwards clicks to BetFragment.onClearClick, pairing the clicked View with the fragment held in
 * this listener's final field.
 */
package app.solritra;

import android.view.View;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentClickListenerD implements View.OnClickListener {
    public final BetFragment fragment;

    public BetFragmentClickListenerD(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BetFragment.onClearClick(this.fragment, view);
    }
}
