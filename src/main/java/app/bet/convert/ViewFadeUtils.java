/*
 * Fades a view from opaque to transparent over half a second, then sets it to GONE.
 */
package app.bet.convert;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFadeUtils {
    public static void fadeOut(final View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
        // The animation does not persist its final alpha, so setting GONE at the end keeps the
        // view hidden and also frees its layout space.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 8 is View.GONE
                view.setVisibility(8);
            }
        });
    }
}
