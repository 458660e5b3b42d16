/*
 * Arranges its children left to right and wraps to a new row when the next child would pass the
 * right edge, with dp spacing and padding converted to pixels once when the class loads. onMeasure
 * measures each visible child with an unspecified size and derives the height from the row count
 * and the last measured child's height. onLayout then places the children using those measured
 * sizes. Both passes use the current child's height for every row, so rows line up only when the
 * children share one height.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.common.util.ScreenInfo;

public class FlowLayout extends ViewGroup {

	private static final int verticalSpacing = ScreenInfo.dpToPx(15.0F);
	private static final int horizontalSpacing = ScreenInfo.dpToPx(15.0F);
	private static final int padding = ScreenInfo.dpToPx(10.0F);

	/**
	 * Bottom edge of the last child placed by onLayout, in this view's own coordinates.
	 */
	private int contentHeight = 0;

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.d("MyViewGroup", "changed = " + changed + " left = " + left
				+ " top = " + top + " right = " + right + " botom = " + bottom);
		int childCount = this.getChildCount();
		// Child positions are relative to this view, so the parent's left and top are dropped and
		// right becomes the available width.
		right -= left;
		left = 0;
		top = 0;
		int childRight = left;
		int childBottom = top;
		int lineCount = 0;
		// Unlike onMeasure, this loop also walks children whose visibility is GONE.
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			// Each child's right edge is one spacing past the previous child's right edge, so the
			// first child starts one spacing in. With a width of 300, spacing 30 and children 100
			// wide, the children sit at 30..130 and 160..260, and a third child would reach 390
			// and wrap.
			childRight += childWidth + horizontalSpacing;
			// Row n spans from (h + v) * n + v down to (h + v) * (n + 1), where h is the child
			// height and v the vertical spacing, so row 0 begins one spacing below the top.
			childBottom = top + (childHeight + verticalSpacing) * lineCount
					+ verticalSpacing + childHeight;
			if (childRight > right) {
				// On a wrap the child restarts one spacing from the left edge, and the bottom is
				// recomputed for the next row.
				childRight = left + horizontalSpacing + childWidth;
				lineCount++;
				childBottom = top + (childHeight + verticalSpacing) * lineCount
						+ verticalSpacing + childHeight;
			}
			childView.layout(childRight - childWidth, childBottom - childHeight,
					childRight, childBottom);

		}
		contentHeight = childBottom;
		measure(0, contentHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = this.getChildCount();
		int childHeight = 0;
		int lineWidth = 0;
		int lineCount = 0;
		int lineHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			if (childView.getVisibility() == View.GONE)
				continue;
			// A spec of 0 means UNSPECIFIED with size 0, so each child reports its own preferred
			// size, whatever the width offered to this view.
			childView.measure(0, 0);
			// The spacing after each child is folded into its width. The extra spacing in the test
			// below also leaves room at the right edge.
			int childWidth = childView.getMeasuredWidth() + horizontalSpacing;
			childHeight = childView.getMeasuredHeight();
			if ((lineWidth + childWidth) + horizontalSpacing > width) {
				// at most two lines are measured
				if (lineCount >= 1)
					break;
				lineCount++;
				// Height after n wraps is (n + 1) child heights, taken from the child just
				// measured.
				lineHeight = childHeight + lineCount * childHeight;

				lineWidth = childWidth;
			} else {
				lineWidth += childWidth;
				lineHeight = childHeight + lineCount * childHeight;

			}
		}
		// Final height is 2 * padding + (rows) * childHeight + (rows - 1) * verticalSpacing. For
		// one row of 40px children with padding 20, that is 80. With no visible children, only 2 *
		// padding remains.
		lineHeight = padding * 2 + lineHeight;
		setMeasuredDimension(width,
				lineCount * verticalSpacing + lineHeight);
	}
}
