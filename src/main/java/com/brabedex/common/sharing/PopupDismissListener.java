/*
 * Sets the panel's public dismissed flag once the brightness popup closes, whatever closed it.
 */
package com.brabedex.common.sharing;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SharePanel panel;
	
	PopupDismissListener(SharePanel shareDialog) {
		panel = shareDialog;
	}
	
	@Override
	public void onDismiss() {
		panel.dismissed = true;
	}
}// PopupDismissListener
