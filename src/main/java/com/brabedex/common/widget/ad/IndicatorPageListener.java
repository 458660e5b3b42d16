/*
 * Relays page selection from a ViewPager to a dot indicator, setting it to Stop at the new page,
 * and logs every page-change callback under the "pager" tag with prefixes 1, 2 and 3.
 */
package com.brabedex.common.widget.ad;

import android.support.v4.view.ViewPager;

import com.brabedex.common.util.Logger;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final TTAdViewPager pager;
	private final TTAdIndicatorView indicator;	
	IndicatorPageListener(TTAdViewPager pager, TTAdIndicatorView indicator) {
		this.pager = pager;
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		Logger.logDebug("pager", "1->" + position);	
		if (indicator != null)
			indicator.setState(IndicatorState.Stop, position);			
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		Logger.logDebug("pager", "2->" + position);		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		// The argument here is the ViewPager scroll state, not a page index.
		Logger.logDebug("pager", "3->" + position);		
	}	
}
