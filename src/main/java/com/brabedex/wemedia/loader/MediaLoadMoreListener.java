/*
 * Passes the list's load-more event to MediaDataLoader.loadMore, which may fetch the next people
 * page.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class MediaLoadMoreListener implements LoadMoreListener {
	final MediaDataLoader loader;
	
	MediaLoadMoreListener(MediaDataLoader loader){
		this.loader=loader;
	}

    @Override
    public void onLoadMore() {
    	loader.loadMore();

    }

}
