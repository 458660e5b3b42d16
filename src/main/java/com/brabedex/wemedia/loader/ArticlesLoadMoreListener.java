/*
 * Forwards the list's load-more callback to the owning tab page, which fetches the next page of
 * subscribed articles.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class ArticlesLoadMoreListener implements LoadMoreListener {
	final WeMediaTabPage owner;

	ArticlesLoadMoreListener(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}
