/*
 * Base for view entrance animations. animate centres the pivot on the view's measured size, lets
 * the subclass add animators to the shared AnimatorSet, and then starts the set. setDuration only
 * affects animators built afterwards, so it must come before animate.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseViewAnimator {
    public AnimatorSet animatorSet;
    public long duration = 500;

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseViewAnimator() {
        animatorSet = new AnimatorSet();
    }

    public void centerPivot(View target) {
        target.setPivotX(target.getMeasuredWidth() / 2f);
        target.setPivotY(target.getMeasuredHeight() / 2f);
    }

    public abstract void applyAnimation(View target);

    public void animate(View target) {
        centerPivot(target);
        applyAnimation(target);
        animatorSet.start();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
