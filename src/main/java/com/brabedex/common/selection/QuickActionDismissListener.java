/*
 * Reads QuickAction's dismissListener at each dismissal, so a listener set or cleared later takes
 * effect; with none set, the dismissal is ignored.
 */
package com.brabedex.common.selection;

import android.widget.PopupWindow;

/**
 * Passes the popup's dismissal, by a tap outside or by dismiss(), to the menu's listener.
 */
class QuickActionDismissListener implements PopupWindow.OnDismissListener {
	final QuickAction quickAction;

	QuickActionDismissListener(QuickAction quickAction) {
		this.quickAction = quickAction;
	}

	@Override
	public void onDismiss() {
		if (quickAction.dismissListener != null) {
			quickAction.dismissListener.onDismiss();
		}
	}
}
