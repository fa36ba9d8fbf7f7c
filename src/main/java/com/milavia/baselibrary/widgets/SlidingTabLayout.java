/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers a page listener and
 * builds the tabs. On every scroll the listener records the page and the swipe fraction;
 * scrollToCurrentTab uses them to centre the tab, and onDraw uses them to slide the indicator
 * between the current tab and the next. Page selection only recolours the tab texts.
 * notifyDataSetChanged reads viewPager, so it needs setViewPager first, and it must run again
 * whenever the adapter's pages change.
 */
package com.milavia.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milavia.baselibrary.R;

/**
 * Scrollable tabs for a ViewPager: one tab per page titled by the adapter's page title. A tap
 * opens the page; the shown page's tab is coloured and marked by a line under it, which follows
 * the swipe. A thin underline runs along the bottom. The tab colours default to white; a layout
 * sets them with tl_textSelectColor and tl_textUnselectColor.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * currentTab and currentOffset are the page left of the swipe and how far (0 to 1) the swipe
     * has moved toward the next page, as ViewPager reports them; onDraw and scrollToCurrentTab
     * read both.
     */
    private int currentTab;
    private float currentOffset;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = 0xAAFFFFFF;
    private int indicatorColor = Color.WHITE;
    private int underlineColor = Color.TRANSPARENT;
    private final float indicatorHeight;
    private final float underlineHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        // The selected text colour is also the indicator colour, both here and in
        // setTextSelectColor.
        textSelectColor = indicatorColor = array.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, textSelectColor);
        textUnselectColor = array.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, textUnselectColor);
        array.recycle();
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; without this the
        // underline and indicator would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        underlineHeight = 1 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentTab = position;
                currentOffset = positionOffset;
                scrollToCurrentTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives zero tabs, so the loop never runs and the null adapter is
        // never read.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            // The click lambda needs an effectively final copy of i.
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Rebuilding resets the swipe fraction, so the indicator sits squarely under the current
        // page until the next scroll.
        currentTab = viewPager.getCurrentItem();
        currentOffset = 0;
        updateTabSelection(currentTab);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        indicatorColor = color;
        // Before a pager is set there are no tabs, so updateTabSelection loops over nothing and
        // position 0 has no effect.
        updateTabSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        // Example: a 100px tab at left 300, swipe 0.5, view 400px wide scrolls to 300 + 50 - (400
        // - 100) / 2 = 200. This puts the point half a swipe past the tab's middle at the view's
        // centre; smoothScrollTo keeps the target within the scroll range.
        int offset = (int) (currentOffset * tab.getWidth());
        smoothScrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // Drawing starts at getScrollX() because the canvas is in scrolled content coordinates;
        // this keeps the underline across the visible width wherever the row is scrolled.
        canvas.drawRect(getScrollX(), height - underlineHeight, getScrollX() + getWidth(), height, paint);

        View tab = tabsContainer.getChildAt(currentTab);
        // With no tab at currentTab (no adapter or no pages), only the underline is drawn.
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Between pages each indicator edge moves linearly toward the next tab's edge. At offset
        // 0.25, a tab at 0..100 with the next at 100..180 gives 25..120.
        if (next != null && currentOffset > 0) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
