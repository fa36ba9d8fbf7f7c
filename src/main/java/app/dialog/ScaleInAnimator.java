/*
 * Shrinks the view from double size through 1.5x to normal size on both axes while fading it in.
 * The fade runs 1.5 times longer, so 750 ms at the default 500.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimator extends BaseViewAnimator {

    @Override
    public void applyAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration * 3 / 2)
        );
    }
}
