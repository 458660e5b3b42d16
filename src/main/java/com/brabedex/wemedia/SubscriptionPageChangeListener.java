/*
 * On page selection, updates the subscription tab's selected page, records it as currentIndex, and
 * moves the indicator to that tab's offset; scroll callbacks change no state.
 */
package com.brabedex.wemedia;

class SubscriptionPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainTabSubscriptionActivity activity;
	
	SubscriptionPageChangeListener(MainTabSubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		this.activity.selectPage(i);
		this.activity.currentIndex = i;
		// tabOffsets needs an entry for every page index, or this line throws.
		this.activity.indicatorView
				.setPosition(this.activity.tabOffsets[i], i);
	}

	@Override
	public void onPageScrolled(int arg0, float f, int arg2) {
		Float.compare(f, 0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
