/*
 * Forwards the list's load-more event to loadNextPage, which ignores it while loading or after the
 * end.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class TopicsLoadMoreListener implements LoadMoreListener {
	final MoreTopicsLoader owner;
	
	TopicsLoadMoreListener(MoreTopicsLoader owner){
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}

}
