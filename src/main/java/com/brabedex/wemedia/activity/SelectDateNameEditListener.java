/*
 * Tapping the name field logs a separator line and shows the dateEdit cursor again after
 * BirthdayNameFocusListener hid it.
 */
package com.brabedex.wemedia.activity;

import android.view.View;

import com.brabedex.common.util.Logger;

class SelectDateNameEditListener implements View.OnClickListener {
	final SelectDateActivity activity;

	SelectDateNameEditListener(SelectDateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		Logger.printLog("================");
		this.activity.dateEdit.setCursorVisible(true);
	}
}
