/*
 * Timer task that toggles the soft keyboard, showing it if hidden and hiding it if shown.
 * HIDE_NOT_ALWAYS keeps a keyboard that was opened with SHOW_FORCED from being hidden.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class WechatKeyboardTimerTask extends TimerTask {
	final SubmitWechatAccountActivity activity;

	WechatKeyboardTimerTask(SubmitWechatAccountActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
