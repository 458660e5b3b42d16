/*
 * When the shake count reaches 0, hides the hint layout if it is visible (8 is View.GONE). Nonzero
 * counts change nothing.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.wemedia.listener.ShakeCountListener;

class ShakeVisibilityListener implements ShakeCountListener {
	final ShakeActivity activity;

	ShakeVisibilityListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onShakeCount(int count) {
		if ((count == 0) && (this.activity.hintLayout != null)) {
			if (this.activity.hintLayout.getVisibility() == 0) {
				this.activity.hintLayout.setVisibility(8);
			}
		}
	}
}
