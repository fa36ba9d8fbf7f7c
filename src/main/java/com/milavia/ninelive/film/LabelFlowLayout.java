/*
 * Places child views left to right and starts a new row when the next child, with its left and
 * right margins, would pass the available width. onMeasure measures every child, then takes the
 * widest row and the sum of row heights as the size, unless a dimension is EXACTLY. onLayout
 * rebuilds the rows from the measured sizes into lineViews and lineHeights. It then places each
 * child at the running left offset plus its margin, with each row below the one before. Both
 * passes read child params as MarginLayoutParams, which generateLayoutParams supplies.
 */
package com.milavia.ninelive.film;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LabelFlowLayout extends ViewGroup {

    /**
     * Rows of children from the last onLayout, cleared and rebuilt on each pass. lineHeights holds
     * the matching row heights at the same index.
     */
    public  List<List<View>> lineViews = new ArrayList<>();
    public  List<Integer> lineHeights = new ArrayList<>();

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both passes cast each child's params to MarginLayoutParams. This gives children inflated
     * from XML params of that type, with their margins read from attrs.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        //返回一个margin的布局属性
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();

        // 当前ViewGroup的宽度
        int width = getWidth();
        // 当前行的宽度
        int lineWidth = 0;
        // 当前行的高度
        int currentLineHeight = 0;
        // 当前行的所有子view
        List<View> lineViewsList = new ArrayList<>();
        //子view的数量
        int childCount = getChildCount();
        //记录所有的view
        for (int i = 0; i < childCount; i++) {
            // With width 300 and children 120, 120 and 100 wide with no margins, the first two
            // make a row 240 wide. Since 240 plus 100 exceeds 300, the third child starts a second
            // row. A row is stored only when a later child overflows it, so the last row is stored
            // after the loop.
            View child = getChildAt(i);
            //得到view的margin属性
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 如果已经需要换行
            if (child.getMeasuredWidth() + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 记录LineHeight
                lineHeights.add(currentLineHeight);
                // 记录当前行的Views
                lineViews.add(lineViewsList);
                // 重置行的宽高
                lineWidth = 0;
                // The new row's height starts at the wrapping child's height plus its top and
                // bottom margins.
                currentLineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // 重置View集合
                lineViewsList = new ArrayList();
            }
            lineWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            currentLineHeight = Math.max(currentLineHeight,child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            lineViewsList.add(child);
        }
        // 记录最后一行
        lineHeights.add(currentLineHeight);
        // Stored even with no children, which leaves one empty row of height 0.
        lineViews.add(lineViewsList);

        //设置子View的位置
        int left = 0;
        int top = 0;
        // 每个同行的view的高度
        int lineHeight;

        // Each row starts at left 0, and top is the sum of the earlier row heights, so rows stack
        // with no gap beyond the child margins.
        for (int i = 0, size = lineViews.size(); i < size; i++) {
            //当前行的要显示的所有view以及行高
            List<View> views = lineViews.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                // GONE children get no layout call and do not move the left offset.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams mp = (MarginLayoutParams) child.getLayoutParams();
                // 计算child的left, top, right, bottom
                int childLeft = left + mp.leftMargin;
                int childTop = top + mp.topMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();

                child.layout(childLeft, childTop, childRight, childBottom);

                left += child.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            }
            left = 0;
            top += lineHeight;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // sizeWidth is the row wrap limit whatever the width mode, as in onLayout's use of
        // getWidth.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int  width = 0;

        int height = 0;

        int lineWidth =0;

        int lineHeight=0;
        //记录子view的数量
        int childCount = getChildCount();

        // With no children, super.onMeasure sets the size and the loop below does not run.
        if(childCount == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        //遍历所有的子view，计算大小
        for (int i = 0; i < childCount; i++) {
            // With sizeWidth 300 and children 120x40, 120x50 and 100x30 with no margins, the first
            // row reaches 240 wide and 50 high. The third child overflows and starts a row 100
            // wide and 30 high. In AT_MOST mode this measures 240 by 80.
            View view = getChildAt(i);
            //测量子view的宽度和高度
            measureChild(view,widthMeasureSpec,heightMeasureSpec);
            //得到layoutparams
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            //子view占据的宽度
            int childWidth  = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //子view占据的高度
            int childHeight = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //当前行的内容超出了范围，需要折行或者只是当前行已经测量完了
            if(lineWidth + childWidth > sizeWidth){
                //对比得到所有的宽度
                width = Math.max(width,lineWidth);
                //重置lineWidth
                lineWidth = childWidth;
                //统计所有的高度
                height += lineHeight;
                //记录行高
                lineHeight = childHeight;
            }else{
                //行内的宽度叠加
                lineWidth += childWidth;
                //统计line内的最大高度
                lineHeight = Math.max(lineHeight,childHeight);
            }
            //防止遗漏最后一次计算
            if(i == childCount -1){
                // The final row is never closed by an overflow, so the last child adds its width
                // and height to the totals.
                width = Math.max(width,lineWidth);
                height = height + lineHeight;
            }
            //当前模式为wrapcontent ，计算出的width以及height就是当前控件的宽高
            width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
            height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height;

            // Called for each child with the running totals, so the call after the last child sets
            // the final size.
            setMeasuredDimension(width,height);
        }

    }

}
