/*
 * When the share popup is dismissed, finishes the activity that getActivity returns, so the screen
 * closes with it.
 */
package com.brabedex.wemedia.activity;

import android.widget.PopupWindow;

class ReaderShareDismissListener implements PopupWindow.OnDismissListener {
	final ReaderShareActivity activity;

	ReaderShareDismissListener(ReaderShareActivity activity) {
		super();
		this.activity = activity;
	}

	public void onDismiss() {
		this.activity.getActivity().finish();
	}
}
