/*
 * Closes the panel's alert dialog when its cross icon is tapped, but only while the activity is
 * not finishing and a dialog exists.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener {	
	final SharePanel panel;
	
	DialogCloseListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onClick(View v) {
		if (panel.context != null && !((Activity) panel.context).isFinishing()
    			&& panel.alertDialog != null) {
    		panel.alertDialog.dismiss(); 
    	}
	}// onClick
}// DialogCloseListener
