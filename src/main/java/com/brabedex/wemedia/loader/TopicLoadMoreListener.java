/*
 * Forwards the list's load-more gesture to TopicArticlesController.loadNextPage, which may ignore
 * it.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class TopicLoadMoreListener implements LoadMoreListener {
	final TopicArticlesController owner;

	TopicLoadMoreListener(TopicArticlesController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}

};
