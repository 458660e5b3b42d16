package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

class ShareResultListener implements com.tencent.tauth.b {
	final SharePopupWindow2 owner;

	ShareResultListener(SharePopupWindow2 sharePopupWindow) {
		owner = sharePopupWindow;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.tencent.tauth.d error) {
		// Only the error callback acts. It logs both fields joined by ":::::" through Logger.
		Logger.printLog(error.a + ":::::" + error.b);
	}

	@Override
	public void a(Object response) {
	}
}
