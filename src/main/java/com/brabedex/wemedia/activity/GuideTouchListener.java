/*
 * Touch listener on the guide pager that tracks horizontal drag only on the last page and enters
 * the app when a gesture ends with its accumulated offset below a threshold. It always returns
 * false, so the pager still receives and handles every event.
 */
package com.brabedex.wemedia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brabedex.common.util.ScreenInfo;

class GuideTouchListener implements OnTouchListener {
	final GuideActivity activity;
	
	/**
	 * 30 dp converted to pixels for the current screen density in the constructor.
	 */
	int swipeThreshold;
	
	/**
	 * Reset to 0 on each ACTION_DOWN and increased on every move by the distance from the down
	 * position; two moves at +10 px and +20 px give 30.
	 */
	float dragOffset;
    float startX;
	
    GuideTouchListener(GuideActivity activity) {
		this.activity = activity;
		swipeThreshold = ScreenInfo.dpToPx(30.0F);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int size = activity.viewPager.getAdapter().getCount();
		int currentIndex = activity.viewPager.getCurrentItem();
		// Touches are tracked only on the last page, where the current item equals getCount() - 1.
		if (currentIndex == (size - 1)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float curX = event.getX();
				dragOffset += curX - startX;
				break;
			case MotionEvent.ACTION_UP:
				if (dragOffset < swipeThreshold && !activity.isShown) {
					// isShown is set before jumpinApp, so a later touch-up on the same page cannot
					// trigger it a second time.
					activity.isShown = true;
					activity.jumpinApp(null);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				dragOffset = 0;
				break;
			}
		}
		return false;
	}
}
