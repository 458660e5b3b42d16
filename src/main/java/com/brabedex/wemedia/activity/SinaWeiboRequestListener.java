/*
 * Receives the result of the Weibo post and forwards it to the activity's handler, as message 1 on
 * success or 0 on error. The response body is not read.
 */
package com.brabedex.wemedia.activity;

import com.brabedex.common.util.Logger;

class SinaWeiboRequestListener implements com.weibo.sdk.android.net.RequestListener {
	final SinaWeiboActivity activity;

	SinaWeiboRequestListener(SinaWeiboActivity activity) {
		super();
		this.activity = activity;
	}

	public void onComplete(String response) {
		Logger.printLog("发送微博成功");
		this.activity.handler.sendEmptyMessage(1);
	}

	public void onError(com.weibo.sdk.android.WeiboException exception) {
		Logger.printLog(new StringBuilder("发送微博失败").append(exception.getMessage()).toString());
		this.activity.handler.sendEmptyMessage(0);
	}
}
