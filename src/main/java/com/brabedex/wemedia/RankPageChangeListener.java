/*
 * Keeps the rank tab's header in step with its view pager: selecting a page calls selectPage, and
 * while scrolling the tab style is updated with false only for page 0 and true for any other page.
 */
package com.brabedex.wemedia;

import com.brabedex.common.util.Logger;

class RankPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainTabRankActivity activity;

	RankPageChangeListener(MainTabRankActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int i) {
    	this.activity.selectPage(i);
	}

	@Override
	public void onPageScrolled(int i, float v, int j) {
		Logger.logDebug("MainTabRank", "" + v);
		if (i == 0) {
			this.activity.updateTabStyle(false, i);
		} else {
			this.activity.updateTabStyle(true, i);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

}
