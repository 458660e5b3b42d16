/*
 * On click, shows the date wheels, hides the soft keyboard and hides the dateEdit cursor, which
 * SelectDateNameEditListener makes visible again.
 */
package com.brabedex.wemedia.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BirthdayNameFocusListener implements View.OnClickListener {
	final SelectDateActivity activity;

	BirthdayNameFocusListener(SelectDateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		// 0 is View.VISIBLE.
		if (this.activity.wheelContainer.getVisibility() != 0) {
			this.activity.wheelContainer.setVisibility(0);
		}
		if (((InputMethodManager) this.activity.getSystemService("input_method")) != null) {
			// peekDecorView returns null before the window's views exist, and this check skips the
			// token lookup in that case.
			if (this.activity.getWindow().peekDecorView() != null) {
				((InputMethodManager) this.activity.getSystemService("input_method"))
						.hideSoftInputFromWindow(this.activity.getWindow().peekDecorView().getWindowToken(), 0);
			}
		}
		this.activity.dateEdit.setCursorVisible(false);
	}
}
