/*
 * Handler that routes main-tab messages by their what value: 0 sets up the action bar where it is
 * supported, and 1 rebuilds the options menu; other values reach only the base handler.
 */
package com.brabedex.wemedia;

import android.os.Handler;
import android.os.Message;

class MainTabHandler extends Handler {
	final MainTabActivity activity;

	MainTabHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * 处理信息
	 *
	 * @param msg
	 *            消息内容
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.setupActionBarIfSupported();
			break;
		case 1:
			this.activity.invalidateOptionsMenu();
			break;
		}
		super.handleMessage(msg);
	}
}
