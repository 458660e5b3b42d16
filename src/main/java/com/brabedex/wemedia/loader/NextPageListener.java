/*
 * Forwards the list's load-more event to loadNextPage, which drops it while loading or after the
 * last page.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class NextPageListener implements LoadMoreListener {
	final NewsDataController controller;
	NextPageListener(NewsDataController controller) {
		this.controller = controller;
	}
	@Override
	public void onLoadMore() {
		controller.loadNextPage();
	}
}
