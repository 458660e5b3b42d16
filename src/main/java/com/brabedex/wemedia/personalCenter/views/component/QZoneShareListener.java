package com.brabedex.wemedia.personalCenter.views.component;

import com.brabedex.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Only onError acts by logging its two fields. The other callbacks do nothing.
 */
class QZoneShareListener implements IUiListener {
	
	
	final InvitePopupWindow owner;
	
	QZoneShareListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		
	}
	@Override
	public void onComplete(Object o) {
		
	}
	@Override
	public void onError(UiError e) {
		Logger.printLog(e.errorCode + ":::::" + e.errorMessage);
	}
}
