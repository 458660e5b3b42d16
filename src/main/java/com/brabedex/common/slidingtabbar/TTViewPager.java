/*
 * A ViewPager that keeps its adapter typed as TabPagerAdapter and can be told, through
 * ToggleListener.onToggle, to stop intercepting touches. While the flag is set, gestures reach the
 * children without this pager claiming them. Clearing the flag restores normal paging.
 */
package com.brabedex.common.slidingtabbar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.wemedia.listener.ToggleListener;

/**
 * The tab pager. An inner pager (banner, tags) toggles it while it is dragged, so that a
 * horizontal drag there does not turn the page here.
 */
public class TTViewPager extends ViewPager implements ToggleListener {
	private TabPagerAdapter adapter;
	private boolean interceptDisabled = false;

	public TTViewPager(Context context) {
		super(context);
	}

	public TTViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Null until setAdapter has been called.
	 */
	public TabPagerAdapter getTTViewPagerAdapter() {
		return adapter;
	}

	/**
	 * true stops this pager from taking gestures away from its children; false restores it.
	 */
	public void setInterceptDisabled(boolean disabled) {
		interceptDisabled = disabled;
	}

	@Override
	public void onToggle(boolean checked) {
		setInterceptDisabled(checked);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The flag stays set until onToggle(false) or setInterceptDisabled(false) clears it, so
		// each true needs a matching false, or this pager no longer turns pages by dragging.
		if (interceptDisabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Any adapter other than TabPagerAdapter throws ClassCastException here, before
		// super.setAdapter runs.
		this.adapter = (TabPagerAdapter) adapter;
		super.setAdapter(adapter);
	}
}
