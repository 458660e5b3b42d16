/*
 * ViewPager that calls setChildTouchEnabled on moresListView when that field is non-null, passing
 * true on down and move and false on up, before handing every event to the usual ViewPager
 * handling. It also tracks whether a finger is down and keeps the adapter, which must be a
 * TopTagsPagerAdapter.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.adapter.TopTagsPagerAdapter;
import com.brabedex.wemedia.view.TTTagsMoresListView;

public class TTMoreTagsViewPager extends ViewPager {
	private boolean dragging;

	private TopTagsPagerAdapter adapter;
	private TTTagsMoresListView moresListView;
	public TTMoreTagsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		reset();
	}

	public TTMoreTagsViewPager(Context context) {
		super(context);
		reset();
	}

	private void reset() {
		dragging = false;
	}
	

	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		

		// The switching happens here, ahead of the children and onTouchEvent, so it takes effect
		// even when a page consumes the event.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			if (moresListView != null){
				moresListView.setChildTouchEnabled(true);
			}			
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
		
			if (moresListView != null){
				moresListView.setChildTouchEnabled(false);
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("TTTagsViewPager2", "ACTION_MOVE"+(moresListView==null));
			
			if (moresListView != null){
				moresListView.setChildTouchEnabled(true);
			}
		default: 
			break;
		}			
		
		return super.dispatchTouchEvent(ev);
	}

	
	public TopTagsPagerAdapter getTTAdViewPagerAdapter() {
		return adapter;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
		default: 
			break;
		}	
		
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Any adapter other than a TopTagsPagerAdapter or null throws here before super.setAdapter
		// runs.
		this.adapter = (TopTagsPagerAdapter)adapter;
		super.setAdapter(adapter);
	}
}
