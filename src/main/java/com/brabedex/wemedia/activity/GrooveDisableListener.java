/*
 * Load-more listener that calls GrooveActivity.loadMore with false; GrooveEnableListener differs
 * only by passing true.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class GrooveDisableListener implements LoadMoreListener {
	final GrooveActivity activity;
	
	GrooveDisableListener(GrooveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMore(false);
	}
}
