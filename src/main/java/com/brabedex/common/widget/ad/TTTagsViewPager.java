/*
 * ViewPager for tag banners that, while a finger moves across it, calls setInterceptDisabled(true)
 * on a bound TTViewPager and a TTTagsListView, then passes false when the finger lifts; each is
 * skipped while null. Down also sets dragging and notifies the touch listeners, and the event then
 * goes on to normal ViewPager handling. bindSlidingPager and setTagsListView must be called for
 * those views to be switched, and bindIndicator keeps a dot indicator on the selected page.
 */
package com.brabedex.common.widget.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabedex.common.slidingtabbar.TTViewPager;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.adapter.TopTagsBannerAdapter;
import com.brabedex.wemedia.listener.ToggleListener;
import com.brabedex.wemedia.view.TTTagsListView;
import com.brabedex.wemedia.view.TTTagsMoresListView;

public class TTTagsViewPager extends ViewPager {
	private boolean dragging;
	private ToggleListener touchListener;
	private ToggleListener secondTouchListener;
	private TopTagsBannerAdapter adapter;
	private TTViewPager slidingPager;
	private TTTagsMoresListView moresListView;
	private TTTagsListView tagsListView;
	public TTTagsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		reset();
	}

	public TTTagsViewPager(Context context) {
		super(context);
		reset();
	}

	private void reset() {
		dragging = false;
		touchListener = null;
	}

	public void bindSlidingPager(TTViewPager pager)
	{
		slidingPager = pager;
	}
	public void bindIndicator(final TTAdIndicatorView indicator) {
		// This replaces any page-change listener set before, since setOnPageChangeListener keeps
		// only one.
		this.setOnPageChangeListener(new TagsPageListener(this, indicator));		
	}
	public void setTagsListView(TTTagsListView tagsListView)
	{
		this.tagsListView = tagsListView;
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			if (touchListener != null)
				touchListener.onToggle(true);
			if (secondTouchListener != null)
				secondTouchListener.onToggle(true);
			
			break;
		case MotionEvent.ACTION_UP:
			// Up undoes what move set; a tap with no move still calls setInterceptDisabled(false)
			// on each bound view.
			dragging = false;
			if(slidingPager!=null){
				slidingPager.setInterceptDisabled(false);
			}
			if(tagsListView!=null){
				tagsListView.setInterceptDisabled(false);
			}
			if (moresListView != null){
				moresListView.setChildTouchEnabled(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The views are switched on move rather than on down, so a plain tap never calls
			// setInterceptDisabled(true); an action such as a cancel leaves them in whatever state
			// the last move set.
			if (slidingPager != null)
				slidingPager.setInterceptDisabled(true);
			if(tagsListView!=null){
				tagsListView.setInterceptDisabled(true);
			}
			if (moresListView != null){
				moresListView.setChildTouchEnabled(true);
			}
		default: 
			break;
		}			
		
		return super.dispatchTouchEvent(ev);
	}

	public boolean isDragging() {
		return dragging;
	}
	public TopTagsBannerAdapter getTTAdViewPagerAdapter() {
		return adapter;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			Logger.logDebug("TTTagsViewPager","onTouchEvent_ACTION_DOWN");			
			break;
		case MotionEvent.ACTION_UP:
			Logger.logDebug("TTTagsViewPager","onTouchEvent_ACTION_UP");
			
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("TTTagsViewPager","onTouchEvent_ACTION_MOVE");
			
		
		default: 
			break;
		}	
		
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Only a TopTagsBannerAdapter or null passes this cast; any other adapter throws before
		// the pager is updated.
		this.adapter = (TopTagsBannerAdapter)adapter;
		super.setAdapter(adapter);
	}
}
