/*
 * Closes the record popup without calling its callback, so the recording is never reported.
 */
package com.brabedex.wemedia.audio.view.component;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final RecordPopup popup;
	CloseClickListener(RecordPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
