package com.milavia.baselibrary.dialog;

import app.dialog.BaseViewAnimator;
import app.dialog.FadeInAnimator;
import app.dialog.ScaleInAnimator;
import app.dialog.SlideFadeAnimation;
import app.dialog.SlideHorizontalAnimator;
import app.dialog.SlideUpAnimator;

/**
 * The entrance animations of AnimatedDialog, one for each animator in app.dialog.
 */
public enum AnimatorType {
    Fadein(FadeInAnimator.class),
    Scalein(ScaleInAnimator.class),
    Slideup(SlideUpAnimator.class),
    Slidedown(SlideFadeAnimation.class),
    Slideleft(SlideHorizontalAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClass;

    AnimatorType(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    /**
     * A new animator each time: an animator's set keeps the animations it was given.
     */
    public BaseViewAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }
}
