package com.milavia.ninelive.live.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The chat list's layout manager: a vertical LinearLayoutManager without predictive item
 * animations, since the chat list is changed with range notifications while it scrolls.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
