/*
 * Caps a RecyclerView's height. The constructor reads the maxHeight attribute once as a pixel
 * size. Each measure pass then replaces the parent's height spec with an AT_MOST spec of that
 * size, so the list wraps its rows until it reaches the cap and scrolls inside it after that.
 */
package com.milavia.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.baselibrary.R;

/**
 * A RecyclerView that grows with its rows up to the maxHeight attribute, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A zero or missing attribute leaves the parent's spec as it is, so the view measures like
        // a plain RecyclerView.
        if (maxHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
