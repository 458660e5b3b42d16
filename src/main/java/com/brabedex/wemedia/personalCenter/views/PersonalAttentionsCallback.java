/*
 * Pull-to-refresh listener that holds a PersonalAttentionsActivity; both its refresh and
 * load-complete callbacks have empty bodies, so neither event does anything here.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.view.PullToRefreshListener;

class PersonalAttentionsCallback implements PullToRefreshListener {
	final PersonalAttentionsActivity activity;
	
	PersonalAttentionsCallback(PersonalAttentionsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadComplete() {

	}
}
