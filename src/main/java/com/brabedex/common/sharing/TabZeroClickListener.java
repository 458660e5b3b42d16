/*
 * On click, stores 0 as the panel's selected tab, then selectTab restyles all three tabs to match.
 */
package com.brabedex.common.sharing;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {	
	final SharePanel panel;
	
	TabZeroClickListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onClick(View v) {
		panel.selectedTab = 0;
		panel.selectTab(panel.selectedTab);
	}
}// TabZeroClickListener
