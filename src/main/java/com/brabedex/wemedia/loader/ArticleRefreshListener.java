/*
 * Forwards the list widget's pull-to-refresh callback to its ArticleListHolder's
 * refreshFromNetwork.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class ArticleRefreshListener implements OnRefreshListener {
	final ArticleListHolder owner;
	ArticleRefreshListener(ArticleListHolder holder) {
		owner = holder;
	}
	@Override
	public void onRefresh() {
		owner.refreshFromNetwork();
	}
}
