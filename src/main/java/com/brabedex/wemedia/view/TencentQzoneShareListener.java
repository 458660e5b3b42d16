/*
 * Callback that SharePopupWindow.shareToQZone hands to QqLoginManager. It ignores cancel and
 * completion, and logs an error through Logger as code:::::message.
 */
package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

/*******分享空间***********/
class TencentQzoneShareListener implements com.tencent.tauth.IUiListener {
	final SharePopupWindow owner;
	TencentQzoneShareListener(SharePopupWindow sharePopupWindow) {
	owner=sharePopupWindow;
    }
	@Override
    public void onCancel() {
    }

	@Override
    public void onError(com.tencent.tauth.UiError error) {
		Logger.printLog(error.errorCode + ":::::" + error.errorMessage);
    }

	@Override
    public void onComplete(Object response) {
    }
}
