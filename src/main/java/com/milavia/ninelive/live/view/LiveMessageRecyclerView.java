/*
 * A RecyclerView for live messages that fades only its top edge and caps its height at an optional
 * maxHeight layout attribute. It blocks the parent from intercepting touches for the whole
 * gesture, and releases the parent on lift or cancel only if the finger's Y differs from where it
 * went down.
 */
package com.milavia.ninelive.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

public class LiveMessageRecyclerView extends RecyclerView {
    private float mLastY = 0.0f;

    private int mMaxHeight;
    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;

    private boolean isTopToBottom = false;
    private boolean isBottomToTop = false;

    public LiveMessageRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public LiveMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initialize(context, attrs);
    }

    public LiveMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initialize(context, attrs);
    }


    /**
     * Together with getBottomFadingEdgeStrength returning 0, the 100 pixel fade shows only at the
     * top edge.
     */
    private void init() {
        // 设置边缘渐变效果
        this.setVerticalFadingEdgeEnabled(true);
        this.setFadingEdgeLength(100);
    }

    /**
     * Only the attribute-taking constructors read this. A view built in code keeps mMaxHeight at
     * 0, which means no cap.
     */
    private void initialize(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the first attribute of the MaxHeightRecyclerView styleable, and an absent
        // value keeps 0. match_parent and wrap_content come back negative, and a negative value
        // also disables the cap.
        mMaxHeight = array.getLayoutDimension(0, mMaxHeight);
        array.recycle();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // An equal Y means no vertical travel since ACTION_DOWN, so the parent stays
                // blocked. Any difference, such as down at 240 and up at 310, lets the parent
                // intercept again.
                boolean isCircle = mLastY == e.getY();
                getParent().requestDisallowInterceptTouchEvent(isCircle);
                break;
            case MotionEvent.ACTION_UP:
                isCircle = mLastY == e.getY();
                getParent().requestDisallowInterceptTouchEvent(isCircle);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        //根据设置的最大高度重新计算heightSpec
        int newHeightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;

        super.onMeasure(widthSpec, newHeightSpec);
    }


    @Override
    public float getBottomFadingEdgeStrength() {
        return 0; //return 0 去除滑动到底部的渐变
    }


}
