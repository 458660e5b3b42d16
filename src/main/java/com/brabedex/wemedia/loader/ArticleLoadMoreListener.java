/*
 * Forwards the list widget's load-more callback to its ArticleListHolder's loadNextPage.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class ArticleLoadMoreListener implements LoadMoreListener {
	final ArticleListHolder owner;
	ArticleLoadMoreListener(ArticleListHolder holder) {
		owner = holder;
	}
	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}
