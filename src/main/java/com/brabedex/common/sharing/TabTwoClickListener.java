/*
 * On click, stores 2 as the panel's selected tab, then selectTab restyles all three tabs to match.
 */
package com.brabedex.common.sharing;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {

	final SharePanel panel;
	
	TabTwoClickListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onClick(View v) {
		panel.selectedTab = 2;
		panel.selectTab(panel.selectedTab);
	}
}// TabTwoClickListener
