/*
 * Holds only the activity it was built with and keeps no state of its own. Each callback goes
 * straight through to that activity.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.widget.refresh.OnRefreshListener;

/**
 * Pull-to-refresh on the recommendation list calls loadFirstPage.
 */
class RecommendAppRefreshListener implements OnRefreshListener {
	final RecommendAppActivity activity;

	RecommendAppRefreshListener(RecommendAppActivity activity) {
		super();
		this.activity = activity;
	}

	public void onRefresh() {
		this.activity.loadFirstPage();
	}
}
