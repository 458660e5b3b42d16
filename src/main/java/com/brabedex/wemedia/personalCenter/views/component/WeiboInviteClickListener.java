/*
 * Forwards a click on the Weibo-contacts option to the owning popup, which opens a contact screen
 * without requesting a code.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class WeiboInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	WeiboInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteFromWeiboContacts(v);
	
	}
	
	
}
