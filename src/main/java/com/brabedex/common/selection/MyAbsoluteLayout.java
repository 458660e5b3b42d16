/*
 * A ViewGroup that places its children at fixed x and y offsets. onMeasure sizes the layout to the
 * furthest right and bottom edges any visible child reaches, plus padding. onLayout then puts each
 * visible child at the padding plus its offset, at its measured size. The LayoutParams overrides
 * make sure every child carries the x and y fields that both passes read.
 */
package com.brabedex.common.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at the x and y of its LayoutParams, in this layout's own coordinates.
 */
public class MyAbsoluteLayout extends ViewGroup {

	public MyAbsoluteLayout(Context context) {
		super(context);
	}

	public MyAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int maxWidth = 0;
		int maxHeight = 0;
		// Children are measured with the parent's specs unchanged, so a child's measured size does
		// not depend on its x and y.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Example: a child at x 30 that measures 50 wide needs 80 pixels, and the largest
				// such sum wins. GONE children take no room.
				maxWidth = Math.max(maxWidth, lp.x + child.getMeasuredWidth());
				maxHeight = Math.max(maxHeight, lp.y + child.getMeasuredHeight());
			}
		}
		maxWidth += getPaddingLeft() + getPaddingRight();
		maxHeight += getPaddingTop() + getPaddingBottom();
		// The suggested minimum, from minWidth or the background, stops an empty layout from
		// measuring 0.
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
				resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Offsets count from the padded corner, matching the padding added in onMeasure.
				int left = getPaddingLeft() + lp.x;
				int top = getPaddingTop() + lp.y;
				child.layout(left, top, left + child.getMeasuredWidth(),
						top + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Children added without params start at 0, 0 with a wrap-content size.
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Params inflated from XML get an x and y of 0, since no x or y attribute is read.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Other params types fail this check, which keeps the casts in onMeasure and onLayout
		// valid; ViewGroup then converts them through generateLayoutParams(p).
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Converted params keep their width and height but start at 0, 0.
		return new LayoutParams(p);
	}

	/**
	 * Size plus the child's position, x and y, in pixels from this layout's top left.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int x;
		public int y;

		public LayoutParams(int width, int height, int x, int y) {
			super(width, height);
			this.x = x;
			this.y = y;
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
