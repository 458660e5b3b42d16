/*
 * Forwards pull-to-refresh to reloadFirstPage, which resets paging to page 1 without calling
 * showRefreshing.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class TopicsRefreshListener implements OnRefreshListener {
	final MoreTopicsLoader owner;
	
	TopicsRefreshListener(MoreTopicsLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
    	owner.reloadFirstPage();
	}

}
