/*
 * Runnable posted to the UI thread when an image upload fails: it shows a retry toast on the
 * callback's activity and dismisses the popup held by UiUtils.
 */
package com.brabedex.wemedia.ugc.views;

import com.brabedex.wemedia.util.UiUtils;

class UploadFailureToast implements Runnable
{
	final ImageUploadCallback callback;
	UploadFailureToast(ImageUploadCallback callback)
	{
		this.callback = callback;
	}
	@Override
	public void run()
	{
		UiUtils.showToast(callback.activity, "图片上传失败，请重试...");
		UiUtils.dismissPopup();
	}
}
