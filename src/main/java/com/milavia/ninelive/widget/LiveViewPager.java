package com.milavia.ninelive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The sideways pager inside one live room page (the room's overlay pages).
 */
public class LiveViewPager extends ViewPager {

    public LiveViewPager(Context context) {
        super(context);
    }

    public LiveViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
