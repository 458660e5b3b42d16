/*
 * Paged state for an article list view. The constructor installs an ArticlesAdapter and routes
 * pull-to-refresh and load-more back to this holder. Each refresh or page request creates an
 * ArticlesLoadTask with 0 for a fresh first page or 1 for a following page. pageNumber, loading
 * and hasNoMore are the state these methods reset and check.
 */
package com.brabedex.wemedia.loader;

import android.view.View;
import android.widget.TextView;

import com.brabedex.wemedia.adapter.ArticlesAdapter;
import com.brabedex.wemedia.view.TTArticlesListView;

public class ArticleListHolder {

	int pageSize;// 每个页面显示多少条新闻
	int pageNumber;// 现在读到多少页面
	TTArticlesListView listView;

	private View headerView;

	boolean loading = false;  
	boolean hasNoMore = false; 
	TextView emptyText;

	public ArticleListHolder(TTArticlesListView listView, View headerView,
			int pageSize, TextView emptyText) {
		this.pageSize = pageSize;
		this.pageNumber = 0;
		this.headerView = headerView;
		this.listView = listView;
		this.emptyText = emptyText;
		if (this.listView != null) {
			ArticlesAdapter adapter = new ArticlesAdapter(listView, null);
			adapter.setHeaderView(headerView);
			this.listView.setAdapter(adapter);
			this.listView.setOnRefreshListener(new ArticleRefreshListener(this));
			this.listView.setOnLoadMoreListener(new ArticleLoadMoreListener(
					this));
		}
	}

	/**
	 * Shows the refresh indicator before loading, unlike refreshFromNetwork, which is reached from
	 * the pull gesture itself.
	 */
	public void refreshWithLoading() {
		if (listView != null) {
			listView.startRefresh();
		}
		loading = false;
		hasNoMore = false;
		pageNumber = 1;

		ArticlesLoadTask task = new ArticlesLoadTask(this,
				0);
		task.startRefresh();
	}

	public void refreshFromNetwork() {
		loading = false;
		hasNoMore = false;
		pageNumber = 1;

		ArticlesLoadTask task = new ArticlesLoadTask(this,
				0);
		task.start();
	}

	public void loadNextPage() {
		// While a load is running or the end has been reached, the load-more indicator is stopped
		// at once so the footer does not keep spinning.
		if (loading || hasNoMore) {
			if (listView != null) {
				listView.stopLoadMore();
			}
			return;
		}
		// Incremented before the task is created, for example from 1 to 2 on the first scroll to
		// the bottom.
		pageNumber++;
		ArticlesLoadTask task = new ArticlesLoadTask(this,
				1);
		task.start();
	}
}
