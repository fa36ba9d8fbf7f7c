package com.milavia.ninelive.live.view;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entry banners (ComInView) a room has on screen; release() stops their animations and
 * takes them off their parent when the room is left.
 */
public final class ComInAnimationManager {
    private static final List<ComInView> SHOWING = new ArrayList<>();

    private ComInAnimationManager() {
    }

    /** Called by each ComInView as it starts its entry animation. */
    public static void add(ComInView view) {
        SHOWING.add(view);
    }

    public static void release() {
        for (ComInView view : SHOWING) {
            view.clearAnimation();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        SHOWING.clear();
    }
}
