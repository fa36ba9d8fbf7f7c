/*
 * Forwards every animation frame to BetFragment's static collapse-update handler, passing the
 * fragment captured at construction along with the animator.
 */
package app.solritra;

import android.animation.ValueAnimator;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BetFragment fragment;

    public BetFragmentAnimatorUpdateListener(BetFragment betFragment) {
        this.fragment = betFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BetFragment.onCollapseAnimatorUpdate(this.fragment, valueAnimator);
    }
}
