package com.milavia.ninelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dc6.a444.R;

/**
 * Frame around a screen's content that shows one of: the content (its children from the layout),
 * a loading spinner, an empty notice, or an error notice that retries when tapped.
 */
public class StatusControlLayout extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private OnClickListener onRetryListener;

    public StatusControlLayout(Context context) {
        this(context, null);
    }

    public StatusControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = notice(context, R.string.tv_no_data);
        errorView = notice(context, R.string.click_retry);
        errorView.setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.onClick(v);
            }
        });
    }

    private TextView notice(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(loadingView);
        attach(emptyView);
        attach(errorView);
        showContent();
    }

    private void attach(View view) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setOnRetryListener(OnClickListener listener) {
        this.onRetryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    /** Leaves the loading state: the content shows again. */
    public void hideLoading() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /** The error notice, for a request that could not reach the server. */
    public void showNetworkError() {
        show(errorView);
    }

    /** The error notice, for a reply that could not be loaded. */
    public void showLoadFailed() {
        show(errorView);
    }

    /** Shows the given status view alone, or the content children when it is null. */
    private void show(@Nullable View status) {
        attach(loadingView);
        attach(emptyView);
        attach(errorView);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == emptyView || child == errorView;
            if (isStatus) {
                child.setVisibility(child == status ? VISIBLE : GONE);
            } else {
                child.setVisibility(status == null ? VISIBLE : GONE);
            }
        }
    }
}
