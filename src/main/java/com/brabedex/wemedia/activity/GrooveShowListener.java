/*
 * Refresh listener that calls GrooveActivity.loadData with true; GrooveHideListener passes false
 * instead.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class GrooveShowListener implements OnRefreshListener {
	final GrooveActivity activity;
	
	GrooveShowListener(GrooveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(true);
	}
}
