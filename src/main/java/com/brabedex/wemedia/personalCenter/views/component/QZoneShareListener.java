package com.brabedex.wemedia.personalCenter.views.component;

import com.brabedex.common.util.Logger;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Only the d overload acts by logging its two fields. The other callbacks do nothing.
 */
class QZoneShareListener implements b {
	
	
	final InvitePopupWindow owner;
	
	QZoneShareListener(InvitePopupWindow owner){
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
		Logger.printLog(e.a + ":::::" + e.b);
	}
}
