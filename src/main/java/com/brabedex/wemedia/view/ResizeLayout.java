/*
 * A RelativeLayout that logs every layout, measure and size change and reports height changes to a
 * ScrollStateListener.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brabedex.common.util.Logger;

public class ResizeLayout extends RelativeLayout {

	private ScrollStateListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ResizeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Logger.printLog("onLayout() -----> changed = " + changed + "" + " , l = " + l + " , t = " + t + " , r = " + r + " , b = " + b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Logger.printLog("onMeasure() ---> width = " + widthMeasureSpec + " , height = " + heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.printLog("onSizeChanged() ----> w = " + w + " , h = " + h + " , oldW = " + oldw + " , oldH = " + oldh);
		// Without a listener the change is only logged.
		if (resizeListener != null) {
			Logger.printLog("成功");
			// A shrinking height reports true with a positive delta: going from 1000 to 600 gives
			// (true, 400), and growing from 600 to 1000 gives (false, -400).
			boolean scrollUp = h < oldh ? true : false;
			resizeListener.onScrollStateChanged(scrollUp, oldh - h);
		}

	}
	/**
	 * 监听ResizeLayout大小改变
	 */
	public void setOnRelativeLayoutResizeListener(ScrollStateListener l) {
		this.resizeListener = l;
	}
}
