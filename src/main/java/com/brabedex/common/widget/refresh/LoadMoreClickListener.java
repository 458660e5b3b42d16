/*
 * Each tap calls startLoadMore, which ignores it while a load or refresh is running, after the
 * last page, or with load-more switched off.
 */
package com.brabedex.common.widget.refresh;

import android.view.View;

/**
 * A tap on the footer asks for the next page, the same as scrolling it into view.
 */
class LoadMoreClickListener implements View.OnClickListener {
	final BaseRefreshListView listView;

	LoadMoreClickListener(BaseRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
