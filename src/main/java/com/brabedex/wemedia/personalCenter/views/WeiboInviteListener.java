/*
 * Turns the SDK's invite callback into a toast: each callback stores its message, then posts this
 * object to the UI thread.
 */
package com.brabedex.wemedia.personalCenter.views;

import com.brabedex.wemedia.util.UiUtils;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Reports on the UI thread whether the invitation Weibo to one friend was posted.
 */
class WeiboInviteListener implements RequestListener, Runnable {

	final PersonalInviteWeiboContactActivity activity;
	private String result;

	WeiboInviteListener(PersonalInviteWeiboContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// The response body is not read; any completed request counts as sent.
		result = "邀请已发送";
		activity.runOnUiThread(this);
	}

	@Override
	public void onError(WeiboException exception) {
		exception.printStackTrace();
		result = "邀请发送失败";
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		UiUtils.showToast(activity, result);
	}
}
