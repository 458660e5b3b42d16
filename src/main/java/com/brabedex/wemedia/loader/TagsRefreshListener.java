/*
 * Forwards the tags list's pull-to-refresh to the owning page, which reloads tags without the
 * cached preview.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class TagsRefreshListener implements OnRefreshListener {
	final WeMediaTabPage owner;

	TagsRefreshListener(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refreshTags();
	}
}
