/*
 * Forwards the pull-to-refresh callback to TabContentController.refresh, which does nothing.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class TabRefreshListener implements OnRefreshListener {
	final TabContentController owner;

	TabRefreshListener(TabContentController tabContentController) {
		owner = tabContentController;
	}

	@Override
	public void onRefresh() {
		owner.refresh();
	}
}
