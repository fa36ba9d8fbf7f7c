/*
 * Builds a three-part title bar in code on the primary colour. A white back arrow is pinned to the
 * start, a single-line title is centred between 64dp margins, and a text action at the end stays
 * hidden until setRightText gives it a text. setTitle also makes the whole bar visible, so a bar
 * hidden in the layout appears once a title is set. setOnTitleBarListener sends clicks from all
 * three views to one listener.
 */
package com.milavia.baselibrary.widgets.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.milavia.baselibrary.R;

import listener.TitleBarListener;

/**
 * The bar on top of each BaseActivity screen that sets a title: a back arrow on the left, the title
 * in the middle and an optional text action on the right (hidden until it gets a text).
 */
public class TitleBar extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        int padding = dp(12);

        leftView = new ImageView(context);
        // The arrow is appcompat's own back drawable; the colour filter tints it white to match
        // the text.
        leftView.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        leftView.setColorFilter(Color.WHITE);
        leftView.setPadding(padding, 0, padding, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The 64dp side margins keep a long title clear of the arrow and the right text; a title
        // longer than that is cut with an ellipsis at its end.
        titleParams.leftMargin = titleParams.rightMargin = dp(64);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        // It is hidden from the start so an unused action takes no space and gets no clicks.
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates the result: 12dp at density 2.75
        // gives 33px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public View getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /** A screen that names itself shows the bar; base_layout keeps it hidden for the others. */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        // getText keeps any styling in the string resource, which getString would drop.
        setTitle(getContext().getText(resId));
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightText(int resId) {
        setRightText(getContext().getText(resId));
    }

    public void setRightTextSize(int unit, float size) {
        rightView.setTextSize(unit, size);
    }

    /**
     * Sends clicks on the back arrow, the title and the right text to the listener.
     */
    public void setOnTitleBarListener(final TitleBarListener listener) {
        // These method references are bound now, so a null listener fails here and not on a click.
        // Calling again replaces all three click handlers.
        leftView.setOnClickListener(listener::onLeftClick);
        titleView.setOnClickListener(listener::onTitleClick);
        rightView.setOnClickListener(listener::onRightClick);
    }
}
