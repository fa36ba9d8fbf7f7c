/*
 * Forces this frame layout to measure at exactly the screen width and height, read once at
 * construction, whatever size the parent offers. Its children are therefore laid out against a
 * full-screen box.
 */
package com.milavia.ninelive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import display.ScreenUtils;

public class LiveFixedSizeFrameLayout extends FrameLayout {

    public int fixedWidth;
    public int fixedHeight;

    public LiveFixedSizeFrameLayout(Context context) {
        super(context);
        initScreenSize(context);
    }

    public LiveFixedSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public LiveFixedSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    /**
     * The size is captured once per instance, so a later rotation or window resize is not picked
     * up unless this runs again.
     */
    public final void initScreenSize(Context context) {
        fixedWidth = ScreenUtils.getScreenWidth(context);
        fixedHeight = ScreenUtils.getScreenHeight(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both incoming specs are replaced with EXACTLY, so wrap_content or match_parent in the
        // layout params has no effect on this view's own size.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
