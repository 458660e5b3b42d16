/*
 * Forwards a click on the WeChat option to the owning popup, which requests a code before it
 * shares.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class WeChatInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	WeChatInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteViaWeChat(v);
		
	}
	
	
}
