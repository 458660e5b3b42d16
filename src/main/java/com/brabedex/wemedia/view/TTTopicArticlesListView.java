/*
 * List view whose adapter must be a HomeTopAdapter, kept typed for getTTTopicArticlesAdapter. Each
 * constructor installs TopicArticlesItemClickListener on this view, and drawing is left entirely
 * to the base class.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.wemedia.adapter.HomeTopAdapter;

public class TTTopicArticlesListView extends TTBaseListView{

	HomeTopAdapter topicArticlesAdapter;
	public TTTopicArticlesListView(Context context) {
		super(context);
		initView(context);
	}
	
	public TTTopicArticlesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TTTopicArticlesListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		setOnItemClickListener(new TopicArticlesItemClickListener(this));
	}
	
	public HomeTopAdapter getTTTopicArticlesAdapter() {
		return topicArticlesAdapter;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type throws ClassCastException; null passes, and
		// getTTTopicArticlesAdapter then returns null.
		this.topicArticlesAdapter = (HomeTopAdapter) adapter;
		super.setAdapter(this.topicArticlesAdapter);
	}

}
