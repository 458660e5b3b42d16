/*
 * Pull-to-refresh handler for the home list that restarts paging from the first page.
 */
package com.brabedex.wemedia;

import com.brabedex.wemedia.feed.FeedLoader;
import com.brabedex.wemedia.view.PullToRefreshListener;

class HomeLoadMoreListener implements PullToRefreshListener {
	final MainHomeTabActivity activity;

	HomeLoadMoreListener(MainHomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onRefresh() {
		activity.currentPage = 0;
		// The list is disabled while the page loads, so it takes no touches during the request.
		this.activity.homeList.setEnabled(false);
		FeedLoader.getInstance().loadPage(activity.pageSize,
				this.activity, activity.currentPage);
	}

}
