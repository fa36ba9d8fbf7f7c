/*
 * Animates a view in by sliding it down from 300 pixels above its resting place while it fades
 * from transparent to opaque.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideFadeAnimation extends BaseViewAnimator {
	@Override
	public void applyAnimation(View view) {
		// The fade lasts half again as long as the slide, so a duration of 200 gives a 200 slide
		// and a 300 fade.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", -300.0f, 0).setDuration(duration),
				ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration*3/2)
		);
	}
}
