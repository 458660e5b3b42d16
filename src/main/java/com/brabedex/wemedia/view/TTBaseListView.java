/*
 * A refresh list that uses an ImageRecyclingAdapter to switch bitmap recycling by scroll state.
 * Recycling is off while the user drags or flings. It turns back on when scrolling stops, after
 * the image memory cache is cleared and a garbage collection is requested.
 */
package com.brabedex.wemedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.brabedex.common.util.Logger;
import com.brabedex.common.widget.refresh.BaseRefreshListView;
import com.brabedex.wemedia.adapter.ImageRecyclingAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TTBaseListView extends BaseRefreshListView implements AbsListView.OnScrollListener {
	protected List dataList = new ArrayList();
	ImageRecyclingAdapter loadAdapter;

	public TTBaseListView(Context context) {
		super(context);
	}

	public TTBaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TTBaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		if (loadAdapter != null) {
				Logger.logDebug("OOMTest","onLoadMoreComplete");
		}
	}

	public void loadData() {
		// Assumes an adapter is set, since loadAdapter is used without a null check.
		loadAdapter.recycleBitmaps(this);
	}

	public void refreshAdapter() {
		if (loadAdapter != null) {
			loadAdapter.recycleAll();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The superclass handling runs first, before recycling is switched.
		super.onScrollStateChanged(view, scrollState);
		Logger.logDebug("OOMTest","onScrollStateChanged");
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			if (loadAdapter != null) {
				loadAdapter.setRecycleEnabled(false);
			}
			break;
		case SCROLL_STATE_IDLE:
			if (loadAdapter != null) {
				// On idle, the image memory cache is cleared and a garbage collection runs before
				// recycling is turned back on.
				ImageLoader.getInstance().clearMemoryCache();
				System.gc();
				loadAdapter.setRecycleEnabled(true);
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if (loadAdapter != null) {
				loadAdapter.setRecycleEnabled(false);
			}
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast happens after the superclass has taken the adapter; any adapter that is not an
		// ImageRecyclingAdapter throws here.
		loadAdapter = (ImageRecyclingAdapter) adapter;
	}

}
