/*
 * Sends the list's pull-to-refresh event to CommentsLoader.reloadFirstPage, which reloads comments
 * from page 1.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class CommentsRefreshListener implements OnRefreshListener {
	final CommentsLoader loader;
	
	CommentsRefreshListener(CommentsLoader loader){
		this.loader=loader;
	}
    @Override
    public void onRefresh() {
    	loader.reloadFirstPage();
    }

}
