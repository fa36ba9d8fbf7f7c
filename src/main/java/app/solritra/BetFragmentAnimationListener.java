/*
 * Relays each frame of a ValueAnimator to the static BetFragment.onAnimationFrame. It passes the
 * fragment captured at construction, so the handler knows which instance to update.
 */
package app.solritra;

import android.animation.ValueAnimator;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BetFragment fragment;

    public BetFragmentAnimationListener(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BetFragment.onAnimationFrame(this.fragment, animation);
    }
}
