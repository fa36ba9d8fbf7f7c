/*
 * Relays every update frame of a ValueAnimator to TurntableView.updateAnimation, passing both the
 * captured view and the animator.
 */
package app.ui2;

import android.animation.ValueAnimator;

import com.milavia.ninelive.widget.TurntableView;

public final class TurntableAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    public final TurntableView turntableView;

    public TurntableAnimatorListener(TurntableView turntableView) {
        this.turntableView = turntableView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TurntableView.updateAnimation(this.turntableView, valueAnimator);
    }
}
