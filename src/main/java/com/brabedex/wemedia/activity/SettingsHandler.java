/*
 * Acts on the codes SettingsCacheTask sends: 1 stops the loading icon animation and 2 dismisses
 * the loading popup. Other codes are ignored. It runs on the looper of the thread that created it.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler {
	final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (this.activity.loadingIcon != null) {
				this.activity.loadingIcon.clearAnimation();
			}
			break;
		case 2:
			// Dismissal is skipped once the activity is finishing.
			if ((this.activity != null) && ((!this.activity.isFinishing()))) {
				if (this.activity.loadingPopup != null) {
					this.activity.loadingPopup.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}
}
