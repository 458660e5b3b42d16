package com.brabedex.wemedia.personalCenter.views.component;

import com.brabedex.common.util.Logger;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Handled like the QZone listener: only the d overload logs its two fields.
 */
class QQShareListener implements b {
	
	
	final InvitePopupWindow owner;
	
	QQShareListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void a() {
		
	}
	@Override
	public void a(Object o) {
		
	}
	@Override
	public void a(d e) {
		Logger.printLog(e.a+ ":::::" + e.b);
	}
}
