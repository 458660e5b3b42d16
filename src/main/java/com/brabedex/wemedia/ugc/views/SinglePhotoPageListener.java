/*
 * Page listener that writes the selected page index into the single photo viewer's currentIndex
 * and ignores scroll events.
 */
package com.brabedex.wemedia.ugc.views;

import android.support.v4.view.ViewPager;

class SinglePhotoPageListener implements ViewPager.OnPageChangeListener
{
	final SinglePhotoPhotoActivity activity;
	SinglePhotoPageListener(SinglePhotoPhotoActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int arg0)
	{
		activity.currentIndex = arg0;
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
}
