/*
 * Click handler that checks the trimmed account text and, if it passes, shows a progress popup,
 * hides the soft keyboard and starts a ResetPasswordTask. The text is stored in the activity's
 * userName field first because the task builds its request from that field, not from the view.
 */
package com.brabedex.wemedia.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.brabedex.common.util.ConnectivityUtil;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.util.CommonUtils;

/*
	 * 提交视图
	 */
class FindPwdSubmitListener implements OnClickListener {
	final FindPwdActivity activity;
	
	FindPwdSubmitListener(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.userName = activity.userInput.getEditableText().toString().trim();
		// Input must look like an email address or a phone number, or a warning is shown and
		// nothing else runs. The network is checked only after the format passes.
		if (!CommonUtils.isEmail(activity.userName) && !CommonUtils.isPhoneNumber(activity.userName)) {
			activity.showMessageRes(R.string.not_email_and_phone_not_empty_warning);
		} else if (!ConnectivityUtil.isNetworkAvailable(activity.getApplicationContext())) {
			activity.showMessageRes(R.string.waining_network_not_available);
		} else {
			// The popup and its animation are optional; when popupWindow is null the request still
			// starts, only without a visible progress popup.
			if (activity.popupWindow != null) {
				activity.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
				if (activity.rotateAnimation != null) {
					activity.popupIcon.startAnimation(activity.rotateAnimation);
				}
				activity.popupText.setText(R.string.submitting);
			}
			InputMethodManager imManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when no view has focus, so the window token is read only
			// when a focused view exists.
			if (imManager != null && activity.getCurrentFocus() != null) {
				imManager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
			ResetPasswordTask requestTask = new ResetPasswordTask(activity);
			requestTask.execute();
		}
	}
}
