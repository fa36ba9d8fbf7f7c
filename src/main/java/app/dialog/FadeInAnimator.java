/*
 * Fades the target view from fully transparent to opaque over the configured duration.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseViewAnimator {

    @Override
    public void applyAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                .setDuration(duration));
    }
}
