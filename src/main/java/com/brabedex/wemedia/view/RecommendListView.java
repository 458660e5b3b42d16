/*
 * A BaseRefreshListView that keeps its adapter typed as RecommendAdapter. Every constructor
 * installs an item click listener that receives the view itself.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.RecommendAdapter;

public class RecommendListView extends BaseRefreshListView {
	RecommendAdapter recommendAdapter;
	RecommendLoader recommendLoader;
	String label;
	Handler handler = new RecommendUpdateHandler(this);
	public RecommendListView(Context context) {
		super(context);
		initListener(context);
	}

	private void initListener(Context context) {
		setOnItemClickListener(new RecommendItemClickListener(this));
	}
	public RecommendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener(context);
	}

	public RecommendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener(context);
	}

	/**
	 * Returns the typed field set in setAdapter, so it is null until an adapter is set.
	 */
	@Override
	public RecommendAdapter getAdapter() {
		return recommendAdapter;
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast happens before the superclass sees the adapter. Anything other than a
		// RecommendAdapter throws ClassCastException here, while null passes through.
		recommendAdapter = (RecommendAdapter) adapter;
		super.setAdapter(adapter);
	}

}
