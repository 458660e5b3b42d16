/*
 * List view for a tags-article adapter whose touch interception is switched from outside through
 * ToggleListener. Each constructor installs TopTagsItemClickListener, setAdapter keeps the adapter
 * typed for getToptagsAdapter, and onToggle sets the flag that onInterceptTouchEvent reads.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.TagsArticleAdapter;
import com.brabedex.wemedia.listener.ToggleListener;

public class TTTopTagsListView extends TTBaseListView implements ToggleListener{
	
	TagsArticleAdapter topTagsAdapter;
	private boolean childTouchEnabled = false;
	
	public TTTopTagsListView(Context context) {
		super(context);
		initView(context);
	}
	public TTTopTagsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TTTopTagsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setOnItemClickListener(new TopTagsItemClickListener(this));
	}

	@Override
	public void onToggle(boolean enable) {
		// While this is true, onInterceptTouchEvent returns false, so child views get the whole
		// gesture, including moves the list would otherwise claim as a scroll.
		this.childTouchEnabled=enable;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Throws ClassCastException for any other adapter type; null passes the cast.
		this.topTagsAdapter = (TagsArticleAdapter) adapter;
		super.setAdapter(this.topTagsAdapter);
	}
	
	public TagsArticleAdapter getToptagsAdapter() {
		return topTagsAdapter;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (childTouchEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
}
