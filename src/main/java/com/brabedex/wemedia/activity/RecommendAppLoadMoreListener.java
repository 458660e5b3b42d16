/*
 * Forwards the list widget's load-more callback to loadNextPage. Refreshing the first page is left
 * to RecommendAppRefreshListener.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class RecommendAppLoadMoreListener implements LoadMoreListener {
	final RecommendAppActivity activity;

	RecommendAppLoadMoreListener(RecommendAppActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadMore() {
		this.activity.loadNextPage();
	}
}
