/*
 * Click handler for the list footer. With a load-more listener, it shows the footer, its progress
 * bar and "Loading..." text, then calls onLoadMore. Without one, it falls back to the list's own
 * loadMore, but only when loadAndRefreshListener is set. In both cases it then detaches itself
 * from the footer, so further taps do nothing until a listener is attached again.
 */
package com.brabedex.wemedia.view;

import android.view.View;

class PullToRefreshRetryListener implements android.view.View.OnClickListener {

	private final OnLoadMoreListener loadMoreListener;
	final PullToRefreshListView listView;
	
	PullToRefreshRetryListener(PullToRefreshListView listRefreshView,OnLoadMoreListener onloadmorelistener) {
		this.listView = listRefreshView;
	    this.loadMoreListener = onloadmorelistener;
		
	}

	@Override
	public void onClick(View v) {
		// The footer is set to its loading state before the callback runs, so the callback can
		// replace that state.
		if (loadMoreListener != null) {
		    ((PullToRefreshListView)listView).footView.setVisibility(View.VISIBLE);
		    ((PullToRefreshListView)listView).footMore.setText("Loading...");
	            listView.footProgress.setVisibility(View.VISIBLE);
		    loadMoreListener.onLoadMore();
        } else {
            if (listView.loadAndRefreshListener != null) {
            	listView.loadMore();
            }
        }
	    ((PullToRefreshListView)listView).footView.setOnClickListener(null);
	}

}
