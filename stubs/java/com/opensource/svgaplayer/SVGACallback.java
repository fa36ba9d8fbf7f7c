package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer): playback events of an
 * SVGAImageView; only the members the app implements. The stand-in never repeats an animation, so
 * onRepeat has an empty default.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    default void onRepeat() {
    }

    void onStep(int frame, double percentage);
}
