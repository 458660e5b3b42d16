/*
 * Animation listener that makes the main tab's overlay view visible when the animation ends, if
 * the view exists; start and repeat events are ignored.
 */
package com.brabedex.wemedia;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final MainTabActivity activity;

	ShowAnimationListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.activity.overlayView != null) {
			this.activity.overlayView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
