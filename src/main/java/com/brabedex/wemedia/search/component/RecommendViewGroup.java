/*
 * Flow layout that places children left to right and wraps to a new row when the next item would
 * pass the right edge. onMeasure measures each child at its natural size and derives the group's
 * height from the number of wraps. onLayout repeats the row walk with the measured sizes and
 * positions each child. Each row's height is taken from the current child, so rows line up evenly
 * when children share one height.
 */
package com.brabedex.wemedia.search.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.common.util.ScreenInfo;

public class RecommendViewGroup extends ViewGroup {

    /**
     * The three spacings are converted from dp once, when the class loads.
     */
    private static final int verticalSpacing    = ScreenInfo.dpToPx(15.0F); //每个项的垂直间距
    private static final int horizontalSpacing  = ScreenInfo.dpToPx(15.0F); //每个项的水平间距
    private static final int rowPadding         = ScreenInfo.dpToPx(10.0F); //每行底部预留的白边
    //布局最终的高度
    private int contentHeight = 0;
    
    public RecommendViewGroup(Context context) {
        super(context);
    }

    public RecommendViewGroup(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public RecommendViewGroup(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d("MyViewGroup", "changed = " + changed + " left = " + left + " top = " + top + " right = "
                + right + " botom = " + bottom);
        // Turns the bounds into a width in the group's own coordinates, since child.layout takes
        // positions relative to this view.
        right -= left;
        left = 0;
        
        int itemWidth = 0;//view的宽
        int itemHeight = 0;//view高
        int nextX = left;
        int nextY = 0;
        
        int rows = 0;
        
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            itemWidth = child.getMeasuredWidth();
            itemHeight = child.getMeasuredHeight();
            // Every item, including the first in a row, is preceded by horizontalSpacing: with
            // width 300, spacing 15 and items 100 wide, items end at 115 and 230, and a third
            // would end at 345, so it wraps and ends at 115 on row 1.
            nextX += horizontalSpacing + itemWidth;
            // nextY is the child's bottom edge: with height 40 and spacing 15, row 0 spans 15 to
            // 55 and row 1 spans 70 to 110.
            nextY = rows*(verticalSpacing + itemHeight) + verticalSpacing + itemHeight;
            if (nextX > right) {
                nextX = left + horizontalSpacing + itemWidth;
                rows++;
                nextY = rows*(verticalSpacing + itemHeight) + verticalSpacing + itemHeight;
            }
            child.layout(nextX - itemWidth, nextY - itemHeight, nextX, nextY);
        }
        contentHeight = nextY;
        //重新计算高度;
        measure(0, contentHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //外界规定的宽度，即屏幕宽
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec); 

        int totalHeight = 0;
        int rows = 0;
        int nextX = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childXMeasureSpec = 0;
            int childYMeasureSpec = 0;
            if (child.getVisibility() != View.GONE) {
                // Both specs are 0, which is UNSPECIFIED with size 0, so each child reports its
                // own wrap-content size.
                child.measure(childXMeasureSpec, childYMeasureSpec);
                int itemWidth = child.getMeasuredWidth();
                itemWidth += horizontalSpacing;
                int itemHeight = child.getMeasuredHeight();
                nextX += itemWidth;
                if (nextX + horizontalSpacing > screenWidth) {
                    nextX = itemWidth;
                    rows++;
                }
                // Height is rows plus one times the latest visible child's height.
                totalHeight = rows*itemHeight + itemHeight;
            }
        }
        
        totalHeight += rowPadding*rows;
        
        // For two wraps, height 40, padding 10 and spacing 15: 3*40 + 2*10 + 2*15 = 170.
        setMeasuredDimension(screenWidth, totalHeight + (rows) * verticalSpacing);
    }

}
