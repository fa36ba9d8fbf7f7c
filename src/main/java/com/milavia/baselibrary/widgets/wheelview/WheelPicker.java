/*
 * Draws a scrollable column of items with the selection in the middle row, and keeps its whole
 * position in one pixel value, scrollOffset. A drag moves scrollOffset directly. On release a
 * Scroller either flings or glides to the nearest row, and computeScroll copies the Scroller's
 * position into scrollOffset each frame. When the scroll finishes, the offset is snapped, the
 * position is derived, and the listener is called if the position changed. A non-cyclic wheel
 * clamps the offset between the last item's row and zero; a cyclic wheel lets it run free and
 * folds it back into range when a scroll ends. setData, setSelectedItemPosition and
 * setItemTextSize each recompute the offset from the selected position.
 */
package com.milavia.baselibrary.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (shown by their toString): drag or fling it, and it settles with one
 * item in the middle row, which is the selection. A settled scroll onto another item is reported
 * to the OnItemSelectedListener.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    /**
     * Created on the first touch of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition;
    /** How far the wheel is turned, in pixels: item i is in the middle row at -i * itemHeight. */
    private int scrollOffset;
    private float lastY;
    private int itemHeight;
    private int visibleItems = VISIBLE_ITEMS;
    /** A cyclic wheel wraps around: after the last item comes the first again. */
    private boolean cyclic;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        setItemTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // A selection past the end of a shorter list moves to the last item; an empty list selects
        // 0.
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        // Stops any running scroll, so computeScroll cannot overwrite the new offset or report a
        // stale selection.
        scroller.forceFinished(true);
        scrollOffset = -selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
        scroller.forceFinished(true);
        scrollOffset = -selectedPosition * itemHeight;
        invalidate();
    }

    /** How many rows the wheel shows (the middle one is the selection). */
    public void setVisibleItemCount(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Applying the selection again brings a wrapped offset back to the item's own row.
        setSelectedItemPosition(selectedPosition);
    }

    /**
     * The size of the item text in pixels; the rows are twice as high.
     */
    public void setItemTextSize(float size) {
        paint.setTextSize(size);
        itemHeight = (int) (size * 2);
        // Keeps the same item in the middle row when the row height changes.
        scrollOffset = -selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the visible rows plus padding: 5 rows of 32px with no padding ask for
        // 160px, and resolveSize fits that to the parent's spec.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (itemHeight == 0) return;
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        // middle is the item index at the middle row by integer division. rows reaches one row
        // past each half so rows that are partly scrolled in at the edges are filled: 5 visible
        // rows give rows = 3, which draws middle - 3 to middle + 3.
        int middle = -scrollOffset / itemHeight;
        int rows = visibleItems / 2 + 1;
        // center rounds instead of truncating, so the highlight moves once a row is more than
        // halfway in: offset -50 with 32px rows rounds 1.5625 to 2.
        int center = Math.round(-scrollOffset / (float) itemHeight);
        for (int i = middle - rows; i <= middle + rows; i++) {
            // A non-cyclic wheel skips indices outside the list. A cyclic wheel maps any index
            // into the list with floorMod, so -1 shows the last item.
            if (!cyclic && (i < 0 || i >= data.size())) continue;
            if (data.isEmpty()) continue;
            float y = centerY + i * itemHeight + scrollOffset;
            // Items fade with distance from the middle: alpha falls from 255 at the centre to 76
            // at half the visible height or beyond.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f)));
            paint.setColor(i == center ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(String.valueOf(data.get(Math.floorMod(i, data.size()))), centerX, y + baseline, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger pixel for pixel; clamping stops a non-cyclic wheel
                // at its first and last items.
                scrollOffset = clampOffset(scrollOffset + (int) (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fast release flings within the allowed range and then moves the fling's end to
                // the nearest row, so it stops aligned. A cyclic wheel gets bounds far beyond any
                // real scroll. A slower release glides straight to the nearest row.
                if (Math.abs(velocity) > minimumFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, velocity, 0, 0,
                            cyclic ? Integer.MIN_VALUE / 2 : minOffset(), cyclic ? Integer.MAX_VALUE / 2 : 0);
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
        if (scroller.isFinished()) {
            // Snapping again covers a scroll that ended between rows. A cyclic offset is then
            // folded back to the item's own row, so it stays small after many turns.
            scrollOffset = snap(scrollOffset);
            int position = getCurrentPosition();
            if (cyclic) scrollOffset = -position * itemHeight;
            // The listener is told only of a change; settling back on the same item reports
            // nothing.
            if (position != selectedPosition) {
                selectedPosition = position;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(position), position);
                }
            }
            invalidate();
        }
    }

    private int getCurrentPosition() {
        if (itemHeight == 0 || data.isEmpty()) return 0;
        // Example with 32px rows and 10 items: offset -100 rounds 3.125 to 3. A cyclic offset of
        // 64 rounds to -2, which floorMod turns into 8.
        int position = Math.round(-scrollOffset / (float) itemHeight);
        if (cyclic) return Math.floorMod(position, data.size());
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int minOffset() {
        // The most negative offset, where the last item is in the middle row: 10 items of 32px
        // give -288.
        return -Math.max(0, data.size() - 1) * itemHeight;
    }

    private int clampOffset(int offset) {
        if (cyclic) return offset;
        return Math.max(minOffset(), Math.min(0, offset));
    }

    private int snap(int offset) {
        if (itemHeight == 0) return 0;
        // Rounds to the nearest row, then clamps: -50 with 32px rows becomes -64.
        return clampOffset(Math.round(offset / (float) itemHeight) * itemHeight);
    }
}
