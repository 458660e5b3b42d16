/*
 * Relays the ViewPager's callbacks to PagerSlidingTabBar. During a drag it stores the page and
 * fraction and scrolls the tab strip by that fraction of the tab's width. When scrolling settles
 * it snaps the strip to the current page with no offset.
 */
package com.brabedex.common.slidingtabbar;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab bar's indicator with the pager and reports the selected page to the bar.
 */
class TabBarPageListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabBar tabBar;

	TabBarPageListener(PagerSlidingTabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabBar.currentPosition = position;
		tabBar.currentOffset = positionOffset;
		// Position 2 with offset 0.5 and a 120 px tab gives scrollToChild(2, 60).
		tabBar.scrollToChild(position, (int) (positionOffset * tabBar.getTabWidth(position)));
		tabBar.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		tabBar.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			tabBar.scrollToChild(tabBar.pager.getCurrentItem(), 0);
		}
	}
}
