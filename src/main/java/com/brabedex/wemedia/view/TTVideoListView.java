/*
 * Refreshable list that requires a HomeTopVideoAdapter and returns it typed from getAdapter. Each
 * constructor installs VideoItemClickListener, and setCallBack stores a HomeTopLoadListener in
 * videoCallback.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.activity.HomeTopLoadListener;
import com.brabedex.wemedia.adapter.HomeTopVideoAdapter;

public class TTVideoListView extends BaseRefreshListView {

	HomeTopVideoAdapter videoAdapter;
	HomeTopLoadListener videoCallback;
	View placeholderView;

	public TTVideoListView(Context context) {
		super(context);
		initView();
	}

	public TTVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TTVideoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		
		setOnItemClickListener(new VideoItemClickListener(this));
	}

	/**
	 * Returns the adapter exactly as it was given to setAdapter, not whatever the base class
	 * holds, and null before the first setAdapter call.
	 */
	@Override
	public HomeTopVideoAdapter getAdapter() {
		return videoAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Casting first means a wrong adapter type throws before the base class receives it.
		this.videoAdapter = (HomeTopVideoAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void setCallBack(HomeTopLoadListener videoCallback) {
		this.videoCallback = videoCallback;
	}
}
