package com.brabedex.wemedia.view;

import com.brabedex.common.util.Logger;

/*******分享空间***********/
class TencentQzoneShareListener implements com.tencent.tauth.b {
	final SharePopupWindow owner;
	TencentQzoneShareListener(SharePopupWindow sharePopupWindow) {
	owner=sharePopupWindow;
    }
	@Override
    public void a() {
    }

	@Override
    public void a(com.tencent.tauth.d error) {
		// This handles QQ Zone share results. Only errors are acted on, logged as both fields
		// joined by ":::::".
		Logger.printLog(error.a + ":::::" + error.b);
    }

	@Override
    public void a(Object response) {
    }
}
