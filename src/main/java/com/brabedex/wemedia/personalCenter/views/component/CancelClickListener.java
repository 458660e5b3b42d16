/*
 * Dismisses the owning invite popup when its cancel control is clicked, without starting any
 * invite.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	
	
	final InvitePopupWindow owner;
	
	CancelClickListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
	
	
}
