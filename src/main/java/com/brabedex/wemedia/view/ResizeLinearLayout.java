/*
 * A LinearLayout that reports each height change to a ScrollStateCallback: whether the height
 * shrank, and by how much.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLinearLayout extends LinearLayout {
	private ScrollStateCallback resizeListener;

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			// oldh - h is positive when the height shrinks and negative when it grows; a height of
			// 800 becoming 500 reports (true, 300).
			boolean scrollUp = h < oldh;
			resizeListener.onScrollStateChanged(scrollUp, oldh - h);
		}

	}

	/**
	 * 监听ResizeLinearLayout大小改变
	 */
	public void setOnLinearLayoutResizeListener(ScrollStateCallback l) {
		this.resizeListener = l;
	}
}
