/*
 * Passes every animation frame from a ValueAnimator to the static BetFragment.onAnimatorUpdate,
 * together with the fragment stored when the listener was built, so a static handler can serve as
 * an update listener.
 */
package app.solritra;

import android.animation.ValueAnimator;

import com.milavia.ninelive.games.ui.BetFragment;

/**
 * Lambda adapter for BetFragment.onAnimatorUpdate(ValueAnimator)
 */
public final class BetFragmentAnimationListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final BetFragment betFragment;

    public BetFragmentAnimationListener2(BetFragment betFragment) {
        this.betFragment = betFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        BetFragment.onAnimatorUpdate(betFragment, animator);
    }
}
