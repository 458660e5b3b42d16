/*
 * Forwards the article list's pull-to-refresh callback to the owning tab page, which reloads
 * subscribed articles from page one.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class ArticlesRefreshListener implements OnRefreshListener {
	final WeMediaTabPage owner;

	ArticlesRefreshListener(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refreshArticles();
	}
}
