/*
 * Passes the list's pull-to-refresh event to MediaDataLoader.refresh, which reloads from the
 * network.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.common.widget.refresh.OnRefreshListener;

class MediaRefreshListener implements OnRefreshListener {
	final MediaDataLoader loader;
	MediaRefreshListener(MediaDataLoader loader){
		this.loader=loader;
	}
    @Override
    public void onRefresh() {
    	loader.refresh();
    }

}
