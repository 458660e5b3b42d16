/*
 * Forwards the list's pull-to-refresh gesture to NewsArticlesController.reloadFirstPage,
 * restarting from page 1.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class NewsRefreshListener implements OnRefreshListener {
	final NewsArticlesController owner;

	NewsRefreshListener(NewsArticlesController owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.reloadFirstPage();
	}

}
