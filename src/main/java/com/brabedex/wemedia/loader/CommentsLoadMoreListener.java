/*
 * Forwards the list's load-more event to CommentsLoader.loadMore, which decides whether to fetch
 * another page.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class CommentsLoadMoreListener implements LoadMoreListener {
	final CommentsLoader loader;
	
	CommentsLoadMoreListener(CommentsLoader loader){
		this.loader=loader;
	}
    @Override
    public void onLoadMore() {
    	 loader.loadMore();

    }

}
