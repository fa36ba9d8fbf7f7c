/*
 * Slides the view in from 300 pixels to the right while fading it in over 1.5 times the slide
 * duration.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideHorizontalAnimator extends BaseViewAnimator {
    @Override
    public void applyAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration * 3 / 2)
        );
    }
}
