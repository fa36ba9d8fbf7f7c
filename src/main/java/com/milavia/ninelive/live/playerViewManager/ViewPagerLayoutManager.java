package com.milavia.ninelive.live.playerViewManager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.live.player.PlayerCallback;

/**
 * A linear layout manager that pages one full-screen item at a time, as a vertical pager does: it
 * snaps to a page when a swipe ends and tells its listener when the first page is laid out
 * (onInitComplete), when a new page settles (onCountChanged with its position and whether it is
 * the last one), and when a page leaves the screen (onStateChanged with false and its position).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PlayerCallback listener;
    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null && listener != null) {
                int position = getPosition(snapView);
                listener.onCountChanged(position, position == getItemCount() - 1);
            }
        }
    }

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // The first page laid out (nothing scrolled yet) is the one that starts.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null && recyclerView != null) {
                listener.onStateChanged(false, recyclerView.getChildLayoutPosition(view));
            }
        }
    };
}
