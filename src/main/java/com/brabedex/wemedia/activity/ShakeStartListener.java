/*
 * On each shake, stops listening, plays a sound, and starts a JsonRequestTask with the session
 * key.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.json.JsonRequestTask;
import com.brabedex.wemedia.listener.ShakeListener;

class ShakeStartListener implements ShakeListener {
	final ShakeActivity activity;

	ShakeStartListener(ShakeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onShake() {
		// Unregistering first keeps further shakes from starting more requests until
		// ShakeRetryRunnable registers again.
		this.activity.shakeSensor.unregister();
		// The sound id stored under key 0 must exist, or unboxing throws.
		this.activity.soundPool.play(((Integer) this.activity.resultMap.get(Integer.valueOf(0))).intValue(), 1f, 1f, 0,
				0, 1.2f);
		new JsonRequestTask(0, this.activity.sessionKey, 0, this.activity).execute(new String[] { null,
				null, null });
	}
}
