/*
 * Only touch intercepting differs from ViewPager; paging, adapters and drawing are inherited
 * unchanged.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.common.util.Logger;

/**
 * ViewPager that catches and logs the IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Logger.logDebug("HackyViewPager", "hacky viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Logger.logDebug("HackyViewPager", "hacky viewpager error2");
		}
		// After a caught exception, result is still false, so the pager does not claim the gesture
		// and the event continues to its children.
		return result;

	}

}
