/*
 * Sets the activity's icon background from its groupIcons array whenever a message is handled.
 */
package com.brabedex.wemedia.ugc.views;

import android.os.Handler;
import android.os.Message;

class BackgroundHandler extends Handler {

	final NewUGCMainActivity activity;

	BackgroundHandler(NewUGCMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is used directly as the array index, so it must lie within groupIcons.
		activity.imageIcon.setBackgroundResource(activity.groupIcons[msg.what]);
	}
}
