/*
 * Each tab gets its own listener, bound to that tab's index when it is created, and a click turns
 * the bar's pager to that page.
 */
package com.brabedex.common.slidingtabbar;

import android.view.View;

/**
 * A tap on a tab shows its page.
 */
class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabBar tabBar;
	private final int position;

	TabClickListener(PagerSlidingTabBar tabBar, int position) {
		this.tabBar = tabBar;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabBar.pager.setCurrentItem(position);
	}
}
