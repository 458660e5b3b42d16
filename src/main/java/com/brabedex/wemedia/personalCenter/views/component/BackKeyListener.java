/*
 * Dismisses the owning invite popup when Back is pressed on its content view.
 */
package com.brabedex.wemedia.personalCenter.views.component;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener{
	
	final InvitePopupWindow owner;
	
	BackKeyListener(InvitePopupWindow owner){
		super();
		this.owner = owner;
	}

	/**
	 * Returns true for every key code, so the content view consumes all key events, not only Back.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			owner.dismiss();
		}
		return true;
	}
	
	
}
