/*
 * Timer task that, on each tick, asks the banner handler to advance the top-tags banner pager by
 * one slide.
 */
package com.brabedex.wemedia.loader;

import android.os.Message;

import com.brabedex.common.widget.ad.TTTagsViewPager;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
	final WeMediaTabPage owner;
	private final TTTagsViewPager mAutoScrollViewPager;

	BannerAutoScrollTask(WeMediaTabPage owner, TTTagsViewPager topTagsPager) {
		this.owner = owner;
		mAutoScrollViewPager = topTagsPager;
	}

	@Override
	public void run() {
		// Runs on the timer thread, so it only posts a message, and the banner advances only while
		// this page's tab is the one showing.
		if (owner.bannerHandler != null && owner.viewPager != null
				&& owner.viewPager.getCurrentItem() == owner.tabInfo.getIndex()) {
			Message msg = new Message();
			msg.obj = mAutoScrollViewPager;
			owner.bannerHandler.sendMessage(msg);
		}
	}
}
