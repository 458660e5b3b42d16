/*
 * Drives paged loading of articles for one tagId into a news list view. The constructor installs
 * an ArticleListAdapter holding the header and hooks the list's gestures to reloadFirstPage and
 * loadNextPage. Each load creates a new NewsArticlesLoadTask, because an AsyncTask can run only
 * once. That task reads page and tagId and writes back loading, reachedEnd and, on failure, page.
 */
package com.brabedex.wemedia.loader;

import android.view.View;

import com.brabedex.wemedia.adapter.ArticleListAdapter;
import com.brabedex.wemedia.view.TTNewsArticlesListView;

public class NewsArticlesController {
	int page;
	boolean reachedEnd = false;
	boolean loading = false;
	private View headerView;
	int tagId;
	TTNewsArticlesListView listView;

	public NewsArticlesController(TTNewsArticlesListView listView,
			View headerView, int tagId) {
		super();
		this.tagId = tagId;
		page = 0;
		this.headerView = headerView;
		this.listView = listView;
		if (this.listView != null) {
			ArticleListAdapter adapter = new ArticleListAdapter(listView, null);
			adapter.setHeaderView(headerView);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new NewsRefreshListener(this));
			listView.setOnLoadMoreListener(new NewsLoadMoreListener(this));
		}
	}

	public void refresh() {
		if (listView != null)
			listView.startRefreshing();
		// Resetting the flags clears any end marker and any in-progress guard, so loadNextPage can
		// fetch again after this reload.
		reachedEnd = false;
		loading = false;
		page = 1;
		// Load page 1 and replace current content
		new NewsArticlesLoadTask(this,
				NewsArticlesLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE).start();
	}

	/**
	 * Same as refresh without startRefreshing; NewsRefreshListener calls this when the user pulls.
	 */
	public void reloadFirstPage() {
		reachedEnd = false;
		loading = false;
		page = 1;
		// Load page 1 and replace current content
		new NewsArticlesLoadTask(this,
				NewsArticlesLoadTask.MODE_REFRESH_MOST_RECENTLY_MODE).start();
	}

	public void loadNextPage() {
		// Example: after a refresh page is 1, and this raises it to 2 before the task reads it; if
		// the fetch gets no data, the task puts it back to 1.
		if (!reachedEnd && !loading) {
			page++;
			// Load the next page and append content
			new NewsArticlesLoadTask(this,
					NewsArticlesLoadTask.MODE_REFRESH_NEXT_PAGE_MODE).start();
		} else if (listView != null) {
			listView.finishLoadMore();
		}
	}
}
