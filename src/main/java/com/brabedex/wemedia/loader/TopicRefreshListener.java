/*
 * Forwards the list's pull-to-refresh gesture to TopicArticlesController.reloadFirstPage,
 * restarting from page 0.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class TopicRefreshListener implements OnRefreshListener {
	final TopicArticlesController owner;

	TopicRefreshListener(TopicArticlesController owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.reloadFirstPage();
	}

}
