/*
 * Runnable that calls startShakeAnimations on ShakeActivity.
 */
package com.brabedex.wemedia.activity;

class ShakeRunnable implements Runnable {
	final ShakeActivity activity;

	ShakeRunnable(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		this.activity.startShakeAnimations();
	}
}
