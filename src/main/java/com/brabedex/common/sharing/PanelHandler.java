/*
 * Handles CacheClearTask's messages on the looper of the thread that built the panel. Code 1 stops
 * the loading icon animation, code 2 dismisses the loading popup unless the activity is finishing,
 * and other codes do nothing.
 */
package com.brabedex.common.sharing;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class PanelHandler extends Handler {
	final SharePanel panel;
	
	PanelHandler(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1:
	        if (panel.loadingIcon != null) {
	            panel.loadingIcon.clearAnimation();
	        }
	        break;
	    case 2:
	        if (panel.context != null && !((Activity) panel.context).isFinishing()
	        		&& panel.loadingPopup != null) {
	            panel.loadingPopup.dismiss();
	        }
	        break;
	    }
	}// handleMessage
}// PanelHandler
