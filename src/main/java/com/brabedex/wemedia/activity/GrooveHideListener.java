/*
 * Refresh listener that calls GrooveActivity.loadData with false; GrooveShowListener passes true
 * instead.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class GrooveHideListener implements OnRefreshListener {
	final GrooveActivity activity;
	
	GrooveHideListener(GrooveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(false);
	}
}
