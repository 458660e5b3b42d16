/*
 * List view for a grid-row tag adapter whose touch handling can be switched so that its children
 * get gestures. Each constructor installs TagsMoreItemClickListener, and setAdapter keeps the
 * adapter typed for getTTMoreTagsAdapter. With childTouchEnabled set, the list never intercepts
 * touches and reports its own touch events as unconsumed.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.adapter.GridRowAdapter;

public class TTTagsMoresListView extends TTBaseListView{

	private GridRowAdapter moreTagsAdapter;
	/**
	 * False by default, so the list behaves like its base class until setChildTouchEnabled(true)
	 * is called.
	 */
	private boolean childTouchEnabled=false;
	public TTTagsMoresListView(Context context) {
		super(context);
		initView(context);
	}
	public TTTagsMoresListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TTTagsMoresListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setOnItemClickListener(new TagsMoreItemClickListener(this));
	}
	
	public void setChildTouchEnabled(boolean enable) {
		this.childTouchEnabled=enable;
	}
	
	public GridRowAdapter getTTMoreTagsAdapter() {
		return moreTagsAdapter;
	}
	
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.printLog("mEnableChildTouchEvent---------------"+childTouchEnabled);
		if (childTouchEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			Logger.logDebug("TTTagsViewPager", "onTouchEvent_ACTION_DOWN");
			break;
		}
		
		case MotionEvent.ACTION_UP:{
			Logger.logDebug("TTTagsViewPager", "onTouchEvent_ACTION_UP");
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			Logger.logDebug("TTTagsViewPager", "onTouchEvent_ACTION_MOVE");
			break;
		}
		
		}
		// The base class still processes the event, but returning false on ACTION_DOWN means this
		// view gets no further events of that gesture, and the event goes on to the parent.
		if (childTouchEnabled)
		{
			super.onTouchEvent(event);
			return false;
		}
		else
		{
			return super.onTouchEvent(event);	
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter other than a GridRowAdapter throws ClassCastException here; null passes the
		// cast.
		this.moreTagsAdapter = (GridRowAdapter) adapter;
		super.setAdapter(this.moreTagsAdapter);
	}
	
	
}
