package com.milavia.ninelive.live.playerViewManager;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The floating window of the mini player (LivePlayerManager): a view of the size it is made with,
 * which holds the player while it floats. dismiss takes it off the screen, wherever it was shown.
 */
public class FloatView extends FrameLayout {

    public FloatView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Removes the window: from its parent when it lies in a layout, from the window manager when
     * it was added as a window of its own. Does nothing when it is not shown.
     */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        } else if (isAttachedToWindow()) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        }
    }
}
