/*
 * On any message, dismisses FindPwdActivity's popup if the activity is not finishing, then stops
 * the popup icon's animation. The animation is cleared even while the activity is finishing.
 */
package com.brabedex.wemedia.activity;

import android.os.Handler;
import android.os.Message;

class FindPwdHandler extends Handler {

	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity != null && !activity.isFinishing()) {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
		}
		if (activity.popupIcon != null) {
			activity.popupIcon.clearAnimation();
		}
		super.handleMessage(msg);
	}

}
