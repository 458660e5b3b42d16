/*
 * On click, stores 1 as the panel's selected tab, then selectTab restyles all three tabs to match.
 */
package com.brabedex.common.sharing;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
	
	final SharePanel panel;
	
	TabOneClickListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onClick(View v) {
		panel.selectedTab = 1;
		panel.selectTab(panel.selectedTab);
	}
}// TabOneClickListener
