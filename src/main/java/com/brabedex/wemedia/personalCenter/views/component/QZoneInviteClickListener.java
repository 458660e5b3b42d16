/*
 * Forwards a click on the QZone option to the owning popup, which requests a code before it
 * shares.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class QZoneInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	QZoneInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteViaQZone(v);
		
	}
	
}
