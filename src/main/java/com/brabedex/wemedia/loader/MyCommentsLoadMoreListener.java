/*
 * Forwards the list's load-more gesture to MyCommentsController.loadNextPage, which decides
 * whether a page is fetched.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class MyCommentsLoadMoreListener implements LoadMoreListener {
	final MyCommentsController owner;

	MyCommentsLoadMoreListener(MyCommentsController owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}

}
