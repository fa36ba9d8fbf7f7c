package com.milavia.ninelive.live.playerViewManager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bet.convert.DeviceIdProvider;

/**
 * The floating window of the mini player (LivePlayerManager): a view of the size it is made with,
 * which holds the player while it floats.
 */
public class FloatView extends FrameLayout {

    public FloatView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /** Takes the window off the layout that holds it; does nothing when it is not shown. */
    public void dismiss() {
        DeviceIdProvider.resetPlayerView(this);
    }
}
