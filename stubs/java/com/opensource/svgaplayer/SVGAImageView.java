package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): plays the SVGADrawable it
 * holds and tells its callback. The stand-in renders no frames: a started animation runs for
 * ANIMATION_MS, then reports its last step and onFinished.
 */
public class SVGAImageView extends ImageView {
    static final long ANIMATION_MS = 1000;
    private SVGACallback callback;
    private boolean animating;
    private final Runnable finish = this::finishAnimation;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        removeCallbacks(finish);
        animating = true;
        postDelayed(finish, ANIMATION_MS);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(finish);
        boolean wasAnimating = animating;
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    private void finishAnimation() {
        animating = false;
        if (callback != null) {
            callback.onStep(0, 1.0);
            callback.onFinished();
        }
    }
}
