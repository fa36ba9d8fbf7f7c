package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for NodeMediaClient's NodePlayerView (cn.nodemedia): the view a NodePlayer renders
 * into. No video is decoded here, so it draws nothing and the content mode has nothing to scale.
 */
public class NodePlayerView extends FrameLayout {
    public NodePlayerView(Context context) {
        super(context);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
    }

    public enum UIViewContentMode {
        ScaleAspectFit,
        ScaleAspectFill
    }
}
