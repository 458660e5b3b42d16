/*
 * Page-change listener that moves the highlighted dot among three indicator images as the guide
 * pager settles on a page.
 */
package com.brabedex.wemedia.activity;

import android.support.v4.view.ViewPager;

import com.brabedex.wemedia.R;

/**
 * Only onPageSelected does work, marking the dot for the given position. The other two callbacks are
 * empty.
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	
	public GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Each case marks the selected dot current and resets only its neighbouring dots to
		// normal: page 0 resets the second, page 1 resets the first and third, and page 2 resets
		// the second. Positions above 2 change nothing.
		switch (position) {
		case 0:
			activity.dotFirst.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_current));
			activity.dotSecond.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_normal));
			break;
		case 1:
			activity.dotSecond.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_current));
			activity.dotFirst.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_normal));
			activity.dotThird.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_normal));
			break;
		case 2:
			activity.dotThird.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_current));
			activity.dotSecond.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_point_normal));
			break;
		}

	}

}
