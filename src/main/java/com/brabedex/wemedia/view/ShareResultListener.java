/*
 * Receives Tencent open-platform results for a SharePopupWindow2: cancel and completion do
 * nothing, and an error is logged through Logger, for example 3:::::x.
 */
package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

class ShareResultListener implements com.tencent.tauth.IUiListener {
	final SharePopupWindow2 owner;

	ShareResultListener(SharePopupWindow2 sharePopupWindow) {
		owner = sharePopupWindow;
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
