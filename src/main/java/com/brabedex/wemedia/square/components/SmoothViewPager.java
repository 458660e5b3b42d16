/*
 * ViewPager that, in both constructors, registers a page-change listener which forwards selected
 * and scrolled events to whatever ScrollListener is set. Until setScrollListener is called, or
 * while the listener is null, those events are dropped.
 */
package com.brabedex.wemedia.square.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SmoothViewPager extends ViewPager {

	public SmoothViewPager(Context context) {
		super(context);
		initialize();
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	private void initialize()
	{
		this.setOnPageChangeListener(new SmoothPageListener(this));
	}
	
	/**
	 * Package-private so the forwarding listener can read it on each event.
	 */
	ScrollListener scrollListener;

	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
