package com.brabedex.common.widget.ad;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected acts, moving the indicator to the position in the Stop state. The scroll callbacks
 * do nothing and nothing is logged.
 */
class TagsPageListener implements ViewPager.OnPageChangeListener {
	final TTTagsViewPager pager;
	private final TTAdIndicatorView indicator;	
	TagsPageListener(TTTagsViewPager pager, TTAdIndicatorView indicator) {
		this.pager = pager;
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {	
		if (indicator != null)
			indicator.setState(IndicatorState.Stop, position);			
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {		
	}

	@Override
	public void onPageScrollStateChanged(int position) {		
	}	
}
