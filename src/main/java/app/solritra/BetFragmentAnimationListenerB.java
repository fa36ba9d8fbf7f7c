/*
 * Sends every ValueAnimator update to BetFragment.onPulseFrame together with the fragment given at
 * construction, so one static handler can serve whichever fragment registered this listener.
 */
package app.solritra;

import android.animation.ValueAnimator;

import com.milavia.ninelive.games.ui.BetFragment;

public final class BetFragmentAnimationListenerB implements ValueAnimator.AnimatorUpdateListener {
    public final BetFragment fragment;

    public BetFragmentAnimationListenerB(BetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BetFragment.onPulseFrame(this.fragment, animation);
    }
}
