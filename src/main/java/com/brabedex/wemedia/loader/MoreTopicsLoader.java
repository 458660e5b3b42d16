/*
 * Holds paging state for a topic list and starts a TopicsLoadTask for the first or the next page.
 * The constructor installs an empty adapter and the refresh and load-more listeners. The tasks
 * read listKind, categoryId, pageNo and rowType and update loading and endReached.
 */
package com.brabedex.wemedia.loader;

import android.content.Context;
import android.view.View;

import com.brabedex.wemedia.adapter.NewsTopicAdapter;
import com.brabedex.wemedia.view.TTMoreTopicsListView;

public class MoreTopicsLoader {
	Context context;
	TTMoreTopicsListView listView;
	int listKind,rowType;
	int categoryId;
	/**
	 * Stays 0 until the first reload, which sets it to 1; each next-page load increments it before
	 * starting.
	 */
	int pageNo;
	boolean endReached;
	boolean loading;

	public MoreTopicsLoader(TTMoreTopicsListView listView, int listKind,
			int categoryId, int rowType) {
		this.listView = listView;
		this.listKind = listKind;
		this.categoryId = categoryId;
		this.rowType = rowType;
		pageNo = 0;
		endReached = false;
		loading = false;
		if (this.listView != null) {
			context = listView.getContext();
            this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			this.listView.setOnRefreshListener(new TopicsRefreshListener(this));
			this.listView.setOnLoadMoreListener(new TopicsLoadMoreListener(this));
			NewsTopicAdapter newAdapter = new NewsTopicAdapter(this.listView, null, rowType);
			this.listView.setAdapter(newAdapter);
		}
	}

	/**
	 * Same reset as reloadFirstPage, but shows the refresh header first.
	 */
	public void refresh() {
		if (listView != null) {
			listView.showRefreshing();
		}
		endReached = false;
		loading = false;
		pageNo = 1;
        new TopicsLoadTask(this, 0).startLoad();
	}
	
	public void reloadFirstPage() {
		endReached = false;
		loading = false;
		pageNo = 1;
        new TopicsLoadTask(this, 0).startLoad();
	}

	public void loadNextPage() {
		// While a load is running or the last page was short, no task starts and the load-more
		// indicator is closed at once.
		if (!endReached && !loading) {
			pageNo++;
            new TopicsLoadTask(this, 1).startLoad();
		} else {
			if (listView != null) {
				listView.onLoadMoreComplete();
			}
		}
	}
}
