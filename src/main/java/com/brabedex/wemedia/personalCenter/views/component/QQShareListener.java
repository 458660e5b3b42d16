/*
 * Callback handed to QqLoginManager for a QQ share. The owner reference is stored, but no callback
 * uses it.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import com.brabedex.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Handled like the QZone listener: only onError logs its two fields.
 */
class QQShareListener implements IUiListener {
	
	
	final InvitePopupWindow owner;
	
	QQShareListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		
	}
	@Override
	public void onComplete(Object o) {
		
	}
	/**
	 * Joins the code and message with five colons: code 5 and message x log as 5:::::x.
	 */
	@Override
	public void onError(UiError e) {
		Logger.printLog(e.errorCode + ":::::" + e.errorMessage);
	}
}
