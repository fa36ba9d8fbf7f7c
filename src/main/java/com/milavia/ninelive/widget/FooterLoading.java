package com.milavia.ninelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dc6.a444.R;

/**
 * Footer row of a paged list: a spinner with "loading" while more pages come, "no more" once
 * the last page is shown.
 */
public class FooterLoading extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterLoading(Context context) {
        this(context, null);
    }

    public FooterLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = size / 2;
        addView(textView, textParams);
        setLoading(true);
    }

    /** true: spinner and "loading"; false: "no more", no spinner. */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(loading ? R.string.srl_footer_loading : R.string.srl_footer_nothing);
    }

    /** Shows the spinner and "loading", or hides the footer's content altogether. */
    public void setLoadingVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
        textView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            textView.setText(R.string.srl_footer_loading);
        }
    }
}
