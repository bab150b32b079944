/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the width inside the padding. onMeasure runs this wrapping to size the view to its
 * widest row and the sum of the row heights. onLayout repeats it against the actual width, storing
 * each row's views and height in mAllViews and mLineHeight before positioning them. Both passes
 * cast child params to MarginLayoutParams, which generateLayoutParams supplies for children
 * inflated from XML.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    // 分行的子View
    private List<List<View>> mAllViews = new ArrayList<>();
    // 每一行的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 记录宽高
        int width = 0;
        int height = 0;

        // 当前行的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        int childNum = getChildCount();

        for (int i = 0; i < childNum; i++){
            View childView = getChildAt(i);
            // 测量子View的宽高
            measureChild(childView,widthMeasureSpec,heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // 子View占据的宽高
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A child wraps when it does not fit the remaining width; e.g. with 300 px available
            // and children 120 px wide, two fit (240) and the third (360 > 300) starts row two.
            // The finished row's width and height are folded into the totals before the new row
            // begins.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);// 取最大值
                lineWidth = childWidth;
                // 叠加行高
                height += lineHeight;
                // 开启高新的一行
                lineHeight = childHeight;
            }else{
                lineWidth += childWidth;// 叠加行宽
                lineHeight = Math.max(lineHeight,childHeight);// 取行高的最大值
            }
            // 最后的1个view
            if (i == childNum - 1){
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY keeps the parent's size; any other mode reports the content size plus padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                        : height + getPaddingTop() + getPaddingBottom());


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt on every layout pass, so both lists are cleared first.
        mAllViews.clear();
        mLineHeight.clear();
        // 当前ViewGroup宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        // 记录每一行的所有的View,更好的对每一行的View进行整行位移
        List<View> lineViews = new ArrayList<>();

        int childNum = getChildCount();

        for (int i = 0; i < childNum; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            //如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                // 记录LineHeight
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                // 换行复位
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            // Runs after a wrap too, where lineWidth was reset to 0, so the new row starts with
            // this child's width. If the very first child is too wide, an empty row of height 0 is
            // recorded before it.
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(childView);
        }
        // 处理最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = mAllViews.size();

        for (int i = 0; i < lineNum; i++) {
            // 每一行
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View childView = lineViews.get(j);
                // GONE children still belong to a row and count toward its width and height above,
                // but they are not placed and do not advance left.
                if (childView.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

                // Each child starts at the running left plus its left margin, and at the row's top
                // plus its top margin; rows stack by their recorded heights.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + childView.getMeasuredWidth();
                int bc = tc + childView.getMeasuredHeight();

                childView.layout(lc, tc, rc, bc);

                left += childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets margin attributes from XML reach children, matching the casts in onMeasure and
        // onLayout.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
