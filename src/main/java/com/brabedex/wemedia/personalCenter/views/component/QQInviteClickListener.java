/*
 * Forwards a click on the QQ option to the owning popup, which requests a code before it shares.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class QQInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	QQInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteViaQQ(v);
		
	}
	
	
}
