/*
 * Turns each message it receives into one auto-advance step of an ad banner pager. The no-argument
 * Handler constructor binds it to the looper of the thread that creates it, so messages are
 * handled there.
 */
package com.brabedex.wemedia.loader;

import android.os.Handler;
import android.os.Message;

import com.brabedex.common.util.Logger;
import com.brabedex.common.widget.ad.TTAdViewPager;

/**
 * Advances the pager passed in msg.obj by one page and wraps after the last one: with 3 items,
 * index 2 goes to 0.
 */
class MediaBannerHandler extends Handler {
final MediaDataLoader loader;

	MediaBannerHandler(MediaDataLoader loader){
		super();
		this.loader=loader;
	}
	@Override
	public void handleMessage(Message msg) {
		TTAdViewPager adViewPager = (TTAdViewPager) msg.obj;
		// Skipped when the adapter is missing or empty, or while the user is dragging.
		if (adViewPager != null && adViewPager.getAdapter() != null && adViewPager.getAdapter().getCount() > 0 &&
				!adViewPager.isDragging()) {
			Logger.logDebug("mAdTimerTask", "good");
			// The modulo keeps the next index inside the adapter's range, and the count check
			// above prevents a division by zero.
			adViewPager
			.setCurrentItem((adViewPager.getCurrentItem() + 1)
					% adViewPager.getAdapter().getCount());
		}

		super.handleMessage(msg);
	}

}
