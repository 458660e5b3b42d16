/*
 * Shows the date details on every message it receives, including the one sent after the cached
 * dates are parsed.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class DateDetailsHandler extends Handler {

	final DateDetailsActivity activity;

	DateDetailsHandler(DateDetailsActivity dateDetailsActivity) {
		activity = dateDetailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.showDateDetails();
	}

}
