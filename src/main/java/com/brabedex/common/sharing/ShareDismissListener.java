/*
 * SharePopup.createPopup registers this as its popup window's dismiss callback. It keeps a
 * reference to the owning popup, and onDismiss takes no action.
 */
package com.brabedex.common.sharing;

import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {
	final SharePopup owner;

	ShareDismissListener(SharePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {

	}
}
