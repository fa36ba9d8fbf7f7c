package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * Stand-in for EasyFloat 1.3 (com.lzf.easyfloat.EasyFloat), activity float windows only: a view
 * inflated from a layout, laid over the activity's content at a window location, found again by
 * its tag. With drag enabled it follows the finger.
 */
public final class EasyFloat {

    private EasyFloat() {}

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the activity's float window with this tag, if it shows one. */
    public static void dismiss(Activity activity, String tag) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View floating = content == null ? null : content.findViewWithTag(tag);
        if (floating != null) {
            ((ViewGroup) floating.getParent()).removeView(floating);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private String tag;
        private int layoutId;
        private boolean dragEnable = true;
        private int x;
        private int y;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** The enter/exit animation; null shows and hides at once (the stand-in never animates). */
        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        /** Where the window's top-left corner goes, in window coordinates. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** Shows the float window, replacing one with the same tag. */
        @SuppressLint("ClickableViewAccessibility")
        public void show() {
            dismiss(activity, tag);
            FrameLayout content = activity.findViewById(android.R.id.content);
            View floating = LayoutInflater.from(activity).inflate(layoutId, content, false);
            floating.setTag(tag);
            int[] origin = new int[2];
            content.getLocationInWindow(origin);
            floating.setTranslationX(x - origin[0]);
            floating.setTranslationY(y - origin[1]);
            if (dragEnable) {
                float[] last = new float[2];
                floating.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        v.setTranslationX(v.getTranslationX() + event.getRawX() - last[0]);
                        v.setTranslationY(v.getTranslationY() + event.getRawY() - last[1]);
                    }
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    return true;
                });
            }
            content.addView(floating, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
