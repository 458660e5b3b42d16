/*
 * ViewPager for the ad banner that reports touches to up to two ToggleListeners and records
 * whether a finger is down. dispatchTouchEvent runs before any child or onTouchEvent sees the
 * event, so the listeners hear of every touch on the pager, including touches that a page
 * consumes. The event then goes on to normal ViewPager handling unchanged. bindIndicator keeps an
 * indicator in step with page selection.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTAdViewPager extends ViewPager {
	private boolean dragging;
	private ToggleListener touchListener;
	private ToggleListener secondTouchListener;
	private AdPagerAdapter adapter;
	public TTAdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		reset();
	}

	public TTAdViewPager(Context context) {
		super(context);
		reset();
	}

	private void reset() {
		dragging = false;
		touchListener = null;
	}
	
	public void bindIndicator(final TTAdIndicatorView indicator) {
		// setOnPageChangeListener holds a single listener, so this replaces any listener set
		// earlier.
		this.setOnPageChangeListener(new IndicatorPageListener(this, indicator));		
	}

	public void setTouchListener(ToggleListener tl) {
		touchListener = tl;
	}
	
	public void setSecondTouchListener(ToggleListener tl) {
		secondTouchListener = tl;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Down and move both report true, and up reports false; any other action, such as a
		// cancel, leaves dragging and the listeners as they are.
		case MotionEvent.ACTION_DOWN:			
			Logger.logDebug("TTAdViewPager","ACTION_DOWN");	
			dragging = true;
			if (touchListener != null)
				touchListener.onToggle(true);
			
			if (secondTouchListener != null)
				secondTouchListener.onToggle(true);
			break;
		case MotionEvent.ACTION_UP:
			Logger.logDebug("TTAdViewPager","ACTION_UP");
			dragging = false;
			if (touchListener != null)
				touchListener.onToggle(false);
			if (secondTouchListener != null)
				secondTouchListener.onToggle(false);			
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("TTAdViewPager","ACTION_MOVE");
			if (touchListener != null)
				touchListener.onToggle(true);
			if (secondTouchListener != null)
				secondTouchListener.onToggle(true);
		default: 
			break;
		}		
		
		return super.dispatchTouchEvent(ev);
	}

	public boolean isDragging() {
		return dragging;
	}
	public AdPagerAdapter getTTAdViewPagerAdapter() {
		return adapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			Logger.logDebug("TTAdViewPager","onTouchEvent_ACTION_DOWN");			
			break;
		case MotionEvent.ACTION_UP:
			Logger.logDebug("TTAdViewPager","onTouchEvent_ACTION_UP");
			
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("TTAdViewPager","onTouchEvent_ACTION_MOVE");			
		
		default: 
			break;
		}	
		
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The cast makes setAdapter accept only an AdPagerAdapter or null; any other adapter
		// throws before the pager is changed.
		this.adapter = (AdPagerAdapter)adapter;
		super.setAdapter(adapter);
	}
}
