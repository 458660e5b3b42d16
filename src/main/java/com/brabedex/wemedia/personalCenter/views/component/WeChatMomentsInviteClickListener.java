/*
 * Forwards a click on the WeChat Moments option to the owning popup, which requests a code before
 * it shares.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class WeChatMomentsInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	WeChatMomentsInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteViaWeChatMoments(v);
	}
	
	
}
