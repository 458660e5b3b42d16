/*
 * Load-more listener that calls GrooveActivity.loadMore with true; GrooveDisableListener differs
 * only by passing false.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.LoadMoreListener;

class GrooveEnableListener implements LoadMoreListener {
	final GrooveActivity activity;
	
	GrooveEnableListener(GrooveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMore(true);
	}
}
