/*
 * Pages through the adapter's list with a wrap page at each end: position 1 is the first real
 * page, and a settled scroll onto a wrap page jumps without animation to the real page it copies.
 * The loop task moves one page at a time and reposts itself, touch events pause and resume it, and
 * start, stop and the lifecycle events control it. Each page change maps the position back to a
 * real index for the indicator.
 */
package com.milavia.baselibrary.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.baselibrary.banner.listener.OnBannerListener;

/**
 * An endless, auto-scrolling carousel of pages on a ViewPager2. While started it moves to the next
 * page every few seconds (and waits while a finger is down); an added lifecycle starts it on start
 * and stops it on stop. Page clicks go to the OnBannerListener, the CircleIndicator shows the page.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements LifecycleEventObserver {
    /**
     * In milliseconds; used both between pages and as the pause after a touch ends.
     */
    public static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private BA adapter;
    private CircleIndicator indicator;
    private OnBannerListener onBannerListener;
    private boolean started;

    /**
     * Reposting itself keeps the loop going until removeCallbacks; with one page or none it only
     * reschedules.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                // Going past the last real page lands on a wrap page, which the scroll callback
                // below replaces.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Leaving a wrap page for the real page it copies keeps the scrolling endless.
                if (state != ViewPager2.SCROLL_STATE_IDLE || adapter == null) return;
                // With count 3 the positions are 0 to 4: settling on 4 jumps to 1, and settling on
                // 0 jumps to 3.
                int count = adapter.getRealCount();
                if (count <= 1) return;
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        // A listener given before the adapter is handed on here.
        adapter.setOnBannerListener(onBannerListener);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // New data resets the carousel to its first real page.
                viewPager.setCurrentItem(getStartPosition(), false);
                updateIndicator();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getStartPosition(), false);
        updateIndicator();
        return this;
    }

    public BA getAdapter() {
        return adapter;
    }

    public Banner<T, BA> setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // An 8 dp gap, converted to pixels with the screen density.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        updateIndicator();
        return this;
    }

    public Banner<T, BA> setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        if (adapter != null) adapter.setOnBannerListener(listener);
        return this;
    }

    public Banner<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            start();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stop();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
            // Removing the observer also keeps the lifecycle from holding this view after destroy.
            source.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Starts (or restarts) the automatic paging.
     */
    public void start() {
        started = true;
        // Removing first keeps a repeated start from running two loops at once.
        removeCallbacks(loopTask);
        postDelayed(loopTask, LOOP_TIME);
    }

    public void stop() {
        started = false;
        removeCallbacks(loopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a started banner reacts; otherwise a touch would start the paging.
        if (started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // While a finger is down no page change is pending; lifting it waits a full
                // LOOP_TIME again.
                removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(loopTask);
                postDelayed(loopTask, LOOP_TIME);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getStartPosition() {
        // A single page has no wrap pages, so it sits at 0.
        return adapter != null && adapter.getRealCount() > 1 ? 1 : 0;
    }

    private void updateIndicator() {
        if (indicator == null || adapter == null) return;
        indicator.onPageChanged(adapter.getRealCount(), adapter.getRealPosition(viewPager.getCurrentItem()));
    }
}
