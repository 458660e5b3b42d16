/*
 * Confirms a recording: closes the popup, stops the recorder and reports the recorded seconds to
 * the popup's callback.
 */
package com.brabedex.wemedia.audio.view.component;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final RecordPopup popup;
	CancelClickListener(RecordPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
		popup.recording = false;
		popup.recorder.setRecording(false);
		popup.callback.onRecordFinished(popup.seconds);
	}
}
