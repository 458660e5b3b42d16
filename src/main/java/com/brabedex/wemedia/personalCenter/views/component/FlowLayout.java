package com.brabedex.wemedia.personalCenter.views.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.common.util.Logger;
import com.brabedex.common.util.ScreenInfo;

/**
 * Lays children out left to right and wraps to a new row when the next child would pass the right
 * edge.
 */
public class FlowLayout extends ViewGroup{

	private int contentHeight=0;

	private static final int verticalSpacing = ScreenInfo.dpToPx(15.0F);//标签间距
	private static final int horizontalSpacing = ScreenInfo.dpToPx(15.0F);
	private static final int padding = ScreenInfo.dpToPx(10.0F);
	
	public FlowLayout(Context context) {
		super(context);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		int childCount = getChildCount();
		int row = 0;// which row lay you view relative to parent
        int lengthX = 0;  	// right position of child relative to parent
        int lengthY = 0;	// bottom position of child relative to parent
        for(int i=0; i<childCount; i++){
            final View child = this.getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            Logger.printLog(height+">>>>>>>>>>>>>>>>>>");
            lengthX += width + horizontalSpacing;
            // Every row is taken to be as tall as the current child. With 40 px children and 15 px
            // spacing, row 1 ends at 110.
            lengthY = (verticalSpacing + height)*row + verticalSpacing + height;
            //if it can't drawn here,change line
            if (lengthX > r - l) {
                // The wrapped child starts one horizontal spacing in from the left edge.
                lengthX = width + horizontalSpacing;
                row++;
                lengthY = (verticalSpacing + height)*row + verticalSpacing + height;
            }
            child.layout(lengthX-width, lengthY-height, lengthX, lengthY);
            
        }
        // This is the bottom of the last child placed. With no children it stays at 0.
        this.contentHeight = lengthY;
        this.measure(0, contentHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int row = 0;
		int height = 0;
		
		int linewidth = 0;
		
		int cCount = getChildCount();
		
		for(int i=0;i<cCount;i++){
			View cView = getChildAt(i);
			if (cView.getVisibility() == View.GONE) {
                continue;
            }
			// measure(0, 0) is an unspecified spec, so each child takes its natural size whatever
			// this view's width.
			cView.measure(0, 0);
            
            int cWidth = cView.getMeasuredWidth()+horizontalSpacing;
            int cHeight = cView.getMeasuredHeight();
            //if it can't drawn here,change line
            if (linewidth + cWidth + horizontalSpacing > wSpecSize) {
                row++;
            	linewidth = cWidth;
            } else {
                linewidth += cWidth;
            }
            // Every row counts as tall as the last visible child.
            height = row*cHeight + cHeight;
		}
		
        // Padding is added twice and one vertical spacing per row. With no visible children row
        // stays 0, giving 2*padding + spacing.
        height += padding*2;
        height += (row+1)*verticalSpacing;
        setMeasuredDimension(wSpecSize, height);
	}

}
