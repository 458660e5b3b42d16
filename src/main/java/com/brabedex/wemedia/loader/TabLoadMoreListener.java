/*
 * Forwards the video list's load-more callback to TabContentController.loadMore, which requests
 * the next page of topic articles.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class TabLoadMoreListener implements LoadMoreListener {
	final TabContentController owner;

	TabLoadMoreListener(TabContentController tabContentController) {
		owner = tabContentController;
	}

	@Override
	public void onLoadMore() {
		owner.loadMore();
	}
}
