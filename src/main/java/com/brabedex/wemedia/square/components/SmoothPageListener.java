package com.brabedex.wemedia.square.components;

import android.support.v4.view.ViewPager;

/**
 * Forwards the pager's callbacks to the pager's ScrollListener.
 */
class SmoothPageListener implements ViewPager.OnPageChangeListener {
	SmoothPageListener(SmoothViewPager pager)
	{
		this.pager = pager;
	}
	final SmoothViewPager pager;
    // never updated, so it stays 0
    int previousPosition;

    // page selected: passed on to the scroll listener
    @Override
    public void onPageSelected(int position) {
    	if (pager.scrollListener != null)
    		pager.scrollListener.onPageSelected(position);
    }

    // page scrolled: passed on with a flag telling whether there is a pixel offset
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	int isNext = 0;
    	if (previousPosition < positionOffsetPixels)
    	{
    		isNext = 1;
    	}
    		
    	if (this.pager.scrollListener != null)
    		this.pager.scrollListener.onPageScrolled(isNext, positionOffset, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
