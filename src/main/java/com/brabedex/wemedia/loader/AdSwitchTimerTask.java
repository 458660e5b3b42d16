/*
 * Periodic timer job that asks the controller's handler to advance the ad banner by posting a
 * message whose obj is the banner pager.
 */
package com.brabedex.wemedia.loader;

import android.os.Message;

import com.brabedex.common.widget.ad.TTAdViewPager;

import java.util.TimerTask;

class AdSwitchTimerTask extends TimerTask {
	final NewsDataController controller;
	private final TTAdViewPager viewPager;

	AdSwitchTimerTask(NewsDataController controller, TTAdViewPager viewPager) {
		this.controller = controller;
		this.viewPager = viewPager;
	}

	@Override
	public void run() {
		// Posts only when the outer pager shows this controller's tab, so banners on tabs that are
		// not on screen stay still.
		if (controller.handler != null &&
				controller.viewPager != null &&
				controller.viewPager.getCurrentItem() == 
					controller.tabSource.getIndex()) {
			Message msg = new Message();
			msg.obj = viewPager;
			controller.handler.sendMessage(msg);
		}
	}
}
