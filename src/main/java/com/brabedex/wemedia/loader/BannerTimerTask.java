/*
 * On each timer tick, hands the ad pager to the loader's banner handler in a Message, but only
 * while the loader's tab is the page shown. The handler then deals with the pager on its own
 * looper's thread instead of the timer thread.
 */
package com.brabedex.wemedia.loader;

import android.os.Message;

import com.brabedex.common.widget.ad.TTAdViewPager;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
final MediaDataLoader loader;
private final TTAdViewPager adViewPager;
BannerTimerTask(MediaDataLoader loader,TTAdViewPager adViewPager){
	this.loader=loader;
	this.adViewPager=adViewPager;
}
	@Override
	public void run() {
		if (loader.bannerHandler != null) {
			// only advance the banner while its tab is the one shown
			if (loader.viewPager != null && loader.viewPager.getCurrentItem() == loader.tabItem.getPosition()) {
				Message msg = new Message();
				msg.obj = adViewPager;
				loader.bannerHandler.sendMessage(msg);
			}
		}
	}

	
}
