package com.milavia.ninelive.live.suspension;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The controls layer of the mini player (LivePlayerManager), laid over the player in the floating
 * window; the manager takes it out of its parent when it releases the player.
 */
public class SuspensionController extends FrameLayout {

    public SuspensionController(Context context) {
        super(context);
    }
}
