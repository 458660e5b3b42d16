package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

/*********分享qq好友********/
class TencentShareListener implements com.tencent.tauth.b {
	final SharePopupWindow owner;
	TencentShareListener(SharePopupWindow sharePopupWindow) {
		owner=sharePopupWindow;
    }
	@Override
    public void a() {
    }

	@Override
    public void a(com.tencent.tauth.d error) {
		// Only the error callback does anything. It logs both fields joined by ":::::".
		Logger.printLog(error.a + ":::::" + error.b);
    }

	@Override
    public void a(Object response) {
    }
}
