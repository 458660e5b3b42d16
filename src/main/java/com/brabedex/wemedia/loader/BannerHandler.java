/*
 * Advances the top-tags banner pager one slide per message, wrapping from the last slide back to
 * the first.
 */
package com.brabedex.wemedia.loader;

import android.os.Handler;
import android.os.Message;

import com.brabedex.common.widget.ad.TTTagsViewPager;

class BannerHandler extends Handler {
	final WeMediaTabPage owner;

	BannerHandler(WeMediaTabPage owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		TTTagsViewPager mAutoScrollViewPager = (TTTagsViewPager) msg.obj;
		// Skips the step while the user is dragging the banner or it has no slides, which also
		// keeps the modulo below from dividing by zero.
		if (mAutoScrollViewPager != null
				&& mAutoScrollViewPager.getAdapter() != null
				&& mAutoScrollViewPager.getAdapter().getCount() > 0
				&& !mAutoScrollViewPager.isDragging()) {
			// With 4 slides and slide 3 showing, (3 + 1) % 4 gives 0, so the banner returns to the
			// first slide.
			int nextPage = (mAutoScrollViewPager.getCurrentItem() + 1)
					% mAutoScrollViewPager.getAdapter().getCount();
			mAutoScrollViewPager.setCurrentItem(nextPage);
		}
		super.handleMessage(msg);
	}
}
