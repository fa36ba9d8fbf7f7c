/*
 * Turns touches on a full-screen overlay into two gestures: a horizontal drag that slides every
 * view in itemViews between offset 0 and the screen width, and a vertical swipe that asks the
 * listener for the previous or next item. ACTION_MOVE accumulates deltas into offsetX and
 * totalDragY and applies the offset live. On lift, a horizontal drag is snapped by settleOffset,
 * while a vertical one is judged by distance or velocity. Touches are ignored while itemViews is
 * empty or a snap animation is running.
 */
package com.milavia.ninelive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import display.ScreenUtils;

public class LiveTransOffsetView extends View {

    /**
     * Records which resting position the items are in: true at offset 0, false at maxOffset.
     */
    public boolean isAtStart = true;
    public boolean touchEnabled = true;
    public boolean isVerticalDrag = false;

    public float offsetX;
    public float touchDownX;
    public float touchDownY;
    public float totalDragY;

    public int maxOffset;
    public int screenWidth;
    public int screenHeight;

    public List<View> itemViews = new ArrayList<>();

    public VelocityTracker velocityTracker = VelocityTracker.obtain();

    public OnScrollNextListener scrollListener;

    public LiveTransOffsetView(Context context) {
        super(context);
        initScreenSize(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize(context);
    }

    public LiveTransOffsetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize(context);
    }

    public final void initScreenSize(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        maxOffset = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Measures the drag from the current resting position and flips the position once the distance
     * passes 80 pixels. For example, from the start an offsetX of 120 snaps to maxOffset, while 50
     * snaps back to 0.
     */
    public final void settleOffset() {
        float offset = isAtStart ? offsetX : offsetX - maxOffset;
        if (Math.abs((int) offset) > 80) {
            isAtStart = !isAtStart;
        }
        // Input stays off during the 300 ms animation. Each item's end action sets it back to
        // true, so the first item to finish re-enables touch.
        touchEnabled = false;
        offsetX = isAtStart ? 0.0f : maxOffset;
        for (View item : itemViews) {
            item
                    .animate()
                    .translationX(offsetX)
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            touchEnabled = true;
                        }
                    });
        }
    }

    public final void applyOffset() {
        for (View view : itemViews) {
            view.setTranslationX(offsetX);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemViews.isEmpty() || !touchEnabled) {
            return false;
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDragY = 0.0f;
                touchDownX = event.getX();
                touchDownY = event.getY();
                isVerticalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1 give velocity in pixels per millisecond. ACTION_UP reads the value
                // from the last move.
                velocityTracker.computeCurrentVelocity(1);
                float dy, dx;
                dx = event.getX() - touchDownX;
                dy = event.getY() - touchDownY;
                // touchDownX and touchDownY are reset after each move, so dx and dy are per-event
                // deltas, and offsetX and totalDragY are running totals.
                offsetX = offsetX + dx;
                totalDragY += dy;
                // Once vertical travel exceeds the horizontal offset, the gesture is marked
                // vertical for the rest of the touch and the items return to 0. offsetX is also
                // clamped at 0, so the items never slide left.
                if (Math.abs(totalDragY) > Math.abs(offsetX)) {
                    isVerticalDrag = true;
                    offsetX = 0.0f;
                }
                if (offsetX < 0) {
                    offsetX = 0.0f;
                }

                applyOffset();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleOffset();
                break;
            case MotionEvent.ACTION_UP:
                if (isVerticalDrag) {
                    new StringBuilder().append("mTr>> ").append(totalDragY);
                    new StringBuilder().append("mTr2>> ").append(velocityTracker.getYVelocity() * 100.0f);
                    float yVelocity = velocityTracker.getYVelocity();
                    // A vertical swipe counts if it travelled more than 80 pixels or its Y
                    // velocity is above 0.3 pixels per ms. Only positive velocity passes that
                    // second test, so an upward swipe needs the distance. A positive velocity,
                    // meaning a downward swipe, goes to the previous item.
                    if (Math.abs(totalDragY) > 80 || velocityTracker.getYVelocity() * 100.0f > 30.0f) {
                        if (yVelocity > 0.0f) {
                            scrollListener.onScrollPrevious();
                        } else {
                            scrollListener.onScrollNext();
                        }
                    }
                } else settleOffset();

                break;
        }
        return true;
    }

    public void setOnScrollNextListener(OnScrollNextListener l) {
        scrollListener = l;
    }

    public interface OnScrollNextListener {
        void onScrollPrevious();

        void onScrollNext();
    }
}
