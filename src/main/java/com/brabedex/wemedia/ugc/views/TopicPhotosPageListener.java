/*
 * Page listener for the topic photo viewer that stores the selected page in startIndex, so after
 * paging the field holds the current page; scroll events are ignored.
 */
package com.brabedex.wemedia.ugc.views;

import android.support.v4.view.ViewPager;

class TopicPhotosPageListener implements ViewPager.OnPageChangeListener
{
	final TopicPhotosActivity activity;
	TopicPhotosPageListener(TopicPhotosActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int arg0)
	{
		activity.startIndex = arg0;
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
