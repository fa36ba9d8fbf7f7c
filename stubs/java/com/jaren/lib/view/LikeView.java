package com.jaren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the LikeView library's heart toggle (com.jaren.lib.view.LikeView): a view that keeps
 * a checked state, flipped by toggle(); only the members the app calls.
 */
public class LikeView extends View {
    private boolean checked;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public void toggle() {
        setChecked(!checked);
    }
}
