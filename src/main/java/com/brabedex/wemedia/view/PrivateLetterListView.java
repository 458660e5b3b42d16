package com.brabedex.wemedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.LetterThreadsAdapter;

/**
 * Refresh list bound to a LetterThreadsAdapter. Rows open through PrivateLetterItemClickListener.
 */
public class PrivateLetterListView extends BaseRefreshListView {


	private LetterThreadsAdapter adapter;

	public PrivateLetterListView(Context context) {
		super(context);
		init(context);
	}
	
	public PrivateLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public PrivateLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		setOnItemClickListener(new PrivateLetterItemClickListener(this));
	}

	@Override
	public LetterThreadsAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter that is not a LetterThreadsAdapter throws ClassCastException here. getAdapter
		// returns null until this runs.
		this.adapter = (LetterThreadsAdapter) adapter;
		super.setAdapter(adapter);

	}

}
