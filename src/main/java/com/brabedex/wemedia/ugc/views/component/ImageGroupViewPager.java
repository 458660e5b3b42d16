/*
 * A ViewPager whose touch handling does not let exceptions escape: both touch callbacks delegate
 * to ViewPager and, if that call throws, report the event as not intercepted or not consumed.
 */
package com.brabedex.wemedia.ugc.views.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageGroupViewPager extends ViewPager {
	public ImageGroupViewPager(Context context) {
		super(context);
	}

	public ImageGroupViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Exceptions thrown by ViewPager's touch handling are swallowed.
		boolean intercept = false;
		try {
			intercept = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Starts as false so a throwing super call leaves the event unconsumed and free for other
		// views.
		boolean consumedByViewPage = false;
		try {
			consumedByViewPage = super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return consumedByViewPage;
	}
}
