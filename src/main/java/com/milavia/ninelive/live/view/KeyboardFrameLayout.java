/*
 * Detects the soft keyboard opening and closing by comparing this layout's height between size
 * callbacks. The current state is kept in isKeyboardShown, an optional listener is notified, and
 * then the overridable onKeyboardShown or onKeyboardHidden hook runs. While the keyboard is up, a
 * tap on the layout hides it through EventStore.
 */
package com.milavia.ninelive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import textutil.EventStore;

public class KeyboardFrameLayout extends FrameLayout {

    public boolean isKeyboardShown = false;

    public OnKeyboardListener keyboardListener;

    public KeyboardFrameLayout(Context context) {
        super(context);
        initClickListener(context);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener(context);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener(context);
    }

    /**
     * Every constructor installs this listener. A tap hides the keyboard only while
     * isKeyboardShown is true; taps with the keyboard down do nothing.
     */
    public final void initClickListener(final Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardShown) {
                    EventStore.hideKeyboard(context, KeyboardFrameLayout.this);
                }
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        boolean isShown;
        // The first layout pass reports old sizes of zero, so it only sets a baseline and never
        // fires a state change.
        if (oldw != 0 && oldh != 0) {
            // a shrinking height means the soft keyboard came up
            isShown = h < oldh;
            // Repeated changes in the same direction are ignored, so the listener and hooks fire
            // once per transition. For example, 1800 to 1100 fires shown, and a further 1100 to
            // 1000 fires nothing.
            if (isShown == isKeyboardShown) {
                return;
            }
            isKeyboardShown = isShown;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(isShown);
            }

            if (isKeyboardShown) {
                onKeyboardShown();
            } else {
                onKeyboardHidden();
            }
            new StringBuilder().append("---keyboard >> ").append(isKeyboardShown);
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void onKeyboardHidden() {
    }

    public void onKeyboardShown() {
    }

    public interface OnKeyboardListener {
        void onKeyboardStateChanged(boolean shown);
    }
}
