/*
 * Dismiss callback for the share popup; its onDismiss does nothing when the popup closes.
 */
package com.brabedex.wemedia.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final SharePopupDialog owner;

	PopupDismissListener(SharePopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
	}
}
