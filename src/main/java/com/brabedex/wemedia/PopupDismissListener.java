/*
 * When the home tab's popup closes, sets the arrow view's rotation back to 0 degrees, so the arrow
 * returns to its unrotated state.
 */
package com.brabedex.wemedia;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainHomeTabActivity activity;

	PopupDismissListener(MainHomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
        this.activity.arrowView.setRotation(0.0F);
	}

}
