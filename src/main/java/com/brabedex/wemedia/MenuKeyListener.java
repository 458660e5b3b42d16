/*
 * Key listener that closes the home tab's group popup on key code 4 when the popup is showing; it
 * returns true for every key, so every key event is consumed.
 */
package com.brabedex.wemedia;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final MainHomeTabActivity activity;

	MenuKeyListener(MainHomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 4 && this.activity.groupPopup != null && this.activity.groupPopup.isShowing()) {
            this.activity.groupPopup.dismiss();
        }
        return true;
    }
}
