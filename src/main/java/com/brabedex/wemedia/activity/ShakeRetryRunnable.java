/*
 * Registers shakeSensor again after ShakeStartListener unregistered it. Nothing happens if the
 * sensor is missing or the activity is paused.
 */
package com.brabedex.wemedia.activity;

class ShakeRetryRunnable implements Runnable {
	final ShakeActivity activity;

	ShakeRetryRunnable(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		if (this.activity.shakeSensor != null) {
			if (!this.activity.paused) {
				this.activity.shakeSensor.register();
			}
		}
	}
}
