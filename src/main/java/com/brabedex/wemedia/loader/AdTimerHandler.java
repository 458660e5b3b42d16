/*
 * Receives the messages posted by the ad switch timer and steps the banner pager one page forward,
 * wrapping to the first page after the last.
 */
package com.brabedex.wemedia.loader;

import android.os.Handler;
import android.os.Message;

import com.brabedex.common.util.Logger;
import com.brabedex.common.widget.ad.TTAdViewPager;

class AdTimerHandler extends Handler{
	final NewsDataController controller;
	AdTimerHandler(NewsDataController controller){
		this.controller = controller;
	}
    @Override
    public void handleMessage(Message msg) {
        TTAdViewPager adViewPager = (TTAdViewPager) msg.obj;
        // The count check keeps the modulo divisor above zero, and a pager being dragged by touch
        // is left alone.
        if (adViewPager != null && adViewPager.getAdapter() != null
                && adViewPager.getAdapter().getCount() > 0
                && !adViewPager.isDragging()) {
            Logger.logDebug("mAdTimerTask", "good");
            // Wraps with modulo: with 3 pages, current item 2 gives (2 + 1) % 3 = 0.
            adViewPager.setCurrentItem((adViewPager.getCurrentItem() + 1)
                    % adViewPager.getAdapter().getCount());
        }
        super.handleMessage(msg);
    }
}
