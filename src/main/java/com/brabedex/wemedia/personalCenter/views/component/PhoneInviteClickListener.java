/*
 * Forwards a click on the phone-contacts option to the owning popup's inviteFromPhoneContacts,
 * passing the clicked view.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class PhoneInviteClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	PhoneInviteClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.inviteFromPhoneContacts(v);
			
	}
	
	
}
