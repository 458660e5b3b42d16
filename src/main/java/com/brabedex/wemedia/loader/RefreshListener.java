/*
 * Forwards the list's pull-to-refresh to reloadAll, which resets paging to page 1 and fetches
 * topics and articles again.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final NewsDataController controller;
	RefreshListener(NewsDataController controller) {
		this.controller = controller;
	}
	@Override
	public void onRefresh() {
		controller.reloadAll();
	}
}
