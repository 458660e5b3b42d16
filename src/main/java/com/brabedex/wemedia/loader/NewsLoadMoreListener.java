/*
 * Forwards the list's load-more gesture to NewsArticlesController.loadNextPage, which guards
 * against overlapping loads.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class NewsLoadMoreListener implements LoadMoreListener {
	final NewsArticlesController owner;

	NewsLoadMoreListener(NewsArticlesController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}

}
