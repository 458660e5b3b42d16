/*
 * Animation listener that sets the subscription tab's sliding panel to GONE once the animation
 * ends, so the panel no longer takes layout space; start and repeat events are ignored.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MainTabSubscriptionActivity activity;


	HideAnimationListener(MainTabSubscriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.activity.slidingPanel != null) {
			this.activity.slidingPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
