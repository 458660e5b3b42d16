/*
 * Callback that SharePopupWindow.shareToQq hands to QqLoginManager. Cancel and completion are
 * ignored, and an error is logged through Logger as code:::::message.
 */
package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

/*********分享qq好友********/
class TencentShareListener implements com.tencent.tauth.IUiListener {
	final SharePopupWindow owner;
	TencentShareListener(SharePopupWindow sharePopupWindow) {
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
